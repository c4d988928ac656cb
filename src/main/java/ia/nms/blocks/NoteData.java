/*
 * Mutable record of a note block's instrument and note id, filled by the handler's note methods.
 */
package ia.nms.blocks;

import org.bukkit.Instrument;
import org.jetbrains.annotations.Nullable;

public class NoteData {
    public Instrument instrument;
    /**
     * Note id from Note.getId(); stays 0 when only the instrument is looked up.
     */
    public byte note;
    @Nullable
    public String label = null;
    public Object value;
    public float volume;
    public boolean enabled;
}
