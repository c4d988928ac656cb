package ia.util;

import java.io.IOException;
import java.util.HashMap;

/*
 * Header index of a region file: maps each entry id to its offset and length in the content area.
 */
public class ChunkIndex {

    /**
     * Header byte count from file start, including magic and length field. clear() resets it to 0.
     */
    public int headerSize;
    /**
     * Keyed by entry id; putEntry replaces any earlier location for the same id.
     */
    public final HashMap entries = new HashMap();

    public ChunkIndex() {
    }

    public ChunkIndex( int headerSize ) {
        this.headerSize = headerSize;
    }

    public void setHeaderSize( int headerSize ) {
        this.headerSize = headerSize;
    }

    public void putEntry( String name, ChunkLocation value ) {
        entries.put(name, value);
    }

    public ChunkLocation getEntry( String id ) {
        return (ChunkLocation) entries.get(id);
    }

    public void clear() {
        headerSize = 0;
        entries.clear();
    }

    /**
     * The new writer already holds the magic and a reserved length slot, and is initially sized to
     * HEADER_SIZE.
     */
    ChunkWriter createWriter() throws IOException {
        return new ChunkWriter(this, RegionStorage.HEADER_SIZE, true);
    }

}
