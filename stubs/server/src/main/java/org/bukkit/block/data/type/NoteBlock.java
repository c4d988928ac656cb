// Stand-in for the server API (Bukkit): a note block's data (instrument and note).
package org.bukkit.block.data.type;

import org.bukkit.Instrument;
import org.bukkit.Note;
import org.bukkit.block.data.BlockData;

public interface NoteBlock extends BlockData {
    default Instrument getInstrument() {
        return null;
    }

    default void setInstrument(Instrument instrument) {
    }

    default Note getNote() {
        return null;
    }

    default void setNote(Note note) {
    }
}
