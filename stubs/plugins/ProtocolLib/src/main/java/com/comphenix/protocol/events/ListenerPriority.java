// Stand-in for the ProtocolLib plug-in: the order in which packet listeners are called.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    LOWEST,
    NORMAL,
    HIGHEST
}
