// Stand-in for the server API (Bukkit): a note block instrument (those of 1.19.2, by their ids).
package org.bukkit;

public enum Instrument {
    PIANO(0),
    BASS_DRUM(1),
    SNARE_DRUM(2),
    STICKS(3),
    BASS_GUITAR(4),
    FLUTE(5),
    BELL(6),
    GUITAR(7),
    CHIME(8),
    XYLOPHONE(9),
    IRON_XYLOPHONE(10),
    COW_BELL(11),
    DIDGERIDOO(12),
    BIT(13),
    BANJO(14),
    PLING(15);

    private final byte type;

    Instrument(int type) {
        this.type = (byte) type;
    }

    public byte getType() {
        return type;
    }
}
