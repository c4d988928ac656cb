/*
 * Builds a region header in memory: the magic signature, a four-byte length slot, then one record
 * per entry (id length, id bytes, offset, length), and puts each entry into the shared ChunkIndex
 * as well. finish() must follow the last entry, because it fills the length slot and then rejects
 * further entries.
 */
package ia.util;

import java.io.IOException;

public class ChunkWriter extends ExposedByteStream {

    private final ChunkIndex index;
    private boolean locked;

    public ChunkWriter( ChunkIndex index, int headerSize, boolean writeHeader ) throws IOException {
        super(headerSize);
        this.index = index;
        if (writeHeader) init();
    }

    void init() throws IOException {
        write(RegionStorage.MAGIC);
        // room for the header length, filled in by finish()
        advanceCount(4);
    }

    void writeEntry( String id, int offset, int length ) throws IOException {
        if (locked) {
            throw new IOException("This buffer is locked!");
        }

        byte[] idBytes = id.getBytes();

        write(BinaryFiles.toBytes(idBytes.length));
        write(idBytes);
        write(BinaryFiles.toBytes(offset));
        write(BinaryFiles.toBytes(length));

        // The header size is the whole buffer so far, magic and length slot included.
        index.setHeaderSize(size());
        index.putEntry(id, new ChunkLocation(offset, length));

    }

    public void finish() {
        writeAt(BinaryFiles.toBytes(size()), RegionStorage.MAGIC.length);
        locked = true;
    }
}
