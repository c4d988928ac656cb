// Stand-in for the server API (Bukkit): a sound's category (its volume slider).
package org.bukkit;

public enum SoundCategory {
    MASTER,
    RECORDS,
    BLOCKS,
    PLAYERS
}
