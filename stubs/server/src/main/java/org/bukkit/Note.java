// Stand-in for the server API (Bukkit): a note block's note (0..24).
package org.bukkit;

public class Note {
    private final byte note;

    public Note(int note) {
        if (note < 0 || note > 24) {
            throw new IllegalArgumentException("The note value has to be between 0 and 24.");
        }
        this.note = (byte) note;
    }

    public byte getId() {
        return note;
    }
}
