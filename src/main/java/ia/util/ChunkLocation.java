/*
 * Holds an entry's start offset and byte length within the content area.
 */
package ia.util;

public class ChunkLocation {

    public final int offset;
    public final int length;

    public ChunkLocation( int offset, int length ) {
        this.offset = offset;
        this.length = length;
    }
}
