// Stand-in for the server API (Bukkit): a note block instrument.
package org.bukkit;

public enum Instrument {
    PIANO(0);

    private final byte type;

    Instrument(int type) {
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }
}
