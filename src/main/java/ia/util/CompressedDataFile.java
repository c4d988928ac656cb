/*
 * Stores Chunk2 records in RegionStorage as gzip-compressed protostuff messages. Reading wraps the
 * entry stream in a GZIPInputStream and merges it into a new default Chunk2. Writing serializes
 * through Chunk2.schema into a GZIPOutputStream over the caller's ExposedByteStream and returns
 * that stream without finishing it. Before saving, shouldSave rejects chunks with no blocks. When
 * Config.cleanUnusedPalette is on, it also prunes palette entries that no block uses, so the check
 * changes the chunk it inspects.
 */
package ia.util;

import ia.sh.io.protostuff.CodedInput;
import ia.sh.io.protostuff.LinkedBuffer;
import ia.sh.io.protostuff.Message;
import ia.sh.io.protostuff.ProtostuffOutput;
import ia.sh.io.protostuff.Schema;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class CompressedDataFile extends RegionStorage {

    public CompressedDataFile(File path) throws IOException {
        super(path);
    }

    static void mergeFrom(InputStream in, Message message, Schema schema) throws IOException {
        CodedInput input = new CodedInput(in, true);
        // The size limit is raised to Integer.MAX_VALUE so that large chunk messages are not
        // rejected by the decoder's size check.
        input.setSizeLimit(2147483647);
        schema.mergeFrom(input, message);
        // Requires parsing to have ended at end of input, where the last tag read is zero, and
        // throws otherwise.
        input.checkLastTagWas(0);
    }

    public static void readFrom(InputStream in, Message message) throws IOException {
        mergeFrom(in, message, message.cachedSchema());
    }

    @Override
    protected Chunk2 readEntry(InputStream in, int runLength) throws IOException {

        // The try-with-resources closes the gzip stream, and with it the entry stream, even when
        // parsing throws. The explicit close below only repeats that.
        try (GZIPInputStream inputStream = new GZIPInputStream(in)) {
            // Starting from a default instance means fields absent from the stream keep their
            // default values, because merging only sets what is present.
            Chunk2 data = Chunk2.createDefault();
            readFrom(inputStream, data);

            inputStream.close();
            return data;
        }
    }

    protected GZIPOutputStream writeTo(ExposedByteStream out, Chunk2 data) throws IOException {
        GZIPOutputStream outputStream = new GZIPOutputStream(out);
        // The serialized bytes pass through a 16384-byte linked buffer bound to the gzip stream.
        // The following LinkedBuffer.writeTo pushes whatever the buffer still holds into that
        // stream.
        LinkedBuffer buffer = LinkedBuffer.allocate(16384);
        ProtostuffOutput output = new ProtostuffOutput(buffer, outputStream);
        Chunk2.schema.writeTo(output, data);
        LinkedBuffer.writeTo(outputStream, buffer);

        // The gzip stream is returned unfinished, so the caller must finish or close it to write
        // the gzip trailer before using the bytes in out.
        return outputStream;
    }

    protected boolean hasEntries(Chunk2 entry) {
        // A null or empty block map means the chunk is not saved at all.
        if (entry.getBlocks() == null || entry.getBlocks().size() == 0) return false;

        if (Config.cleanUnusedPalette) {
            removeUnusedEntries(entry);
        }

        return true;
    }

    private void removeUnusedEntries(Chunk2 entry) {
        MobSpawnData paletteMap = entry.getBlocksPalette();
        if (paletteMap == null || paletteMap.getEntries() == null) return;

        // Because this is a list, each contains check below scans every block's ID, and repeated
        // IDs are kept.
        List<Integer> usedIDs = new ArrayList<>();

        for (Map.Entry<String, Block2> blockEntry : entry.getBlocks().entrySet()) {
            usedIDs.add(blockEntry.getValue().getBlockId());
        }

        if (usedIDs.size() > 0) {
            Iterator<Map.Entry<String, Integer>> it = paletteMap.getEntries().entrySet().iterator();

            while (it.hasNext()) {
                Map.Entry<String, Integer> paletteEntry = it.next();
                // Example: blocks using IDs 3 and 7 with a palette of {stone=3, dirt=5, sand=7}
                // leave {stone=3, sand=7}.
                if (usedIDs.contains(paletteEntry.getValue())) {
                    continue;
                }

                // Removing through the iterator avoids a ConcurrentModificationException while
                // pruning the map returned by getEntries.
                it.remove();
            }
        }
    }

    @Override
    protected boolean shouldSave(Object obj) {
        // Callers must pass Chunk2 instances, because any other type throws ClassCastException
        // here and in writeEntry.
        return this.hasEntries((Chunk2) obj);
    }

    @Override
    protected OutputStream writeEntry(ExposedByteStream byteStream, Object obj) throws IOException {
        return this.writeTo(byteStream, (Chunk2) obj);
    }
}
