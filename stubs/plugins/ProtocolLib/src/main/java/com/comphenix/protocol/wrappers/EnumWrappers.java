// Stand-in for the ProtocolLib plug-in: the enums that stand for the server's packet enums.
package com.comphenix.protocol.wrappers;

public final class EnumWrappers {
    private EnumWrappers() {
    }

    public enum ItemSlot {
        MAINHAND,
        OFFHAND
    }

    public enum PlayerDigType {
        DROP_ALL_ITEMS,
        DROP_ITEM
    }
}
