/*
 * Persists keyed objects in one file: a header (magic, header length, then id, offset and length
 * per entry) followed by a content area of serialized bytes. The constructor opens the file and
 * parses the header into writingHeader; loadEntry and getOrLoad read bytes through that index and
 * cache the decoded objects. save rebuilds the whole file: ids absent from the cache are copied as
 * raw bytes, cached ones are re-serialized by the subclass, and a new index replaces the old one.
 * Subclasses define the byte format through readEntry, writeEntry and shouldSave.
 */
package ia.util;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * File holding keyed serialized entries behind a header index.
 */
public abstract class RegionStorage {

    public static final int MAX_DATA_SIZE = 16384;
    static final int LENGTH_FIELD_SIZE = 4;
    static final int SECTOR_BYTES = 1024;
    /**
     * The magic byte signature to check if its a valid region
     */
    static final byte[] MAGIC = new byte[]{'U', 'L', 0x06, 0x01};
    static final int MAGIC_LENGTH = MAGIC.length;
    static final int HEADER_ENTRIES = 35;
    /**
     * Largest allowed header size in bytes.
     */
    static final int HEADER_SIZE = MAGIC_LENGTH + LENGTH_FIELD_SIZE + HEADER_ENTRIES * SECTOR_BYTES;
    /**
     * Key length limit passed when reading entry ids.
     */
    static final int KEY_LENGTH = 23;
    /**
     * Random access handle to the region file.
     */
    private RandomAccessFile file;
    public final File dataFile;
    /**
     * Set by openFile once a handle exists; readHeader and loadEntry return early while it is
     * false.
     */
    boolean opened;
    /**
     * Index of the file as last read or written; save replaces it with a fresh one before
     * rebuilding.
     */
    ChunkIndex writingHeader;
    /**
     * Decoded entries by id. For any id in it, the file copy is dropped on save in favour of this
     * object. Its iterators are weakly consistent, so other threads can change it during save
     * without a ConcurrentModificationException.
     */
    public final Map cache = new ConcurrentHashMap();

    /**
     * Creates missing parent directories and opens the file in "rw" mode, which creates it if
     * absent, then indexes it. A bad magic or header length makes construction fail with
     * IOException.
     */
    public RegionStorage( File file ) throws IOException {
        this.dataFile = file;

        if (dataFile.getParentFile() != null)
            Files.createDirectories(dataFile.getParentFile().toPath());

        openFile();
        readHeader();
    }

    /**
     * The map of loaded entries, for internal usage.
     */
    @Deprecated
    public Map getCache() {
        return cache;
    }

    /**
     * Consults only the cache; reading the file is loadEntry's job.
     */
    public Object getEntry( String key ) {
        return cache.get(key);
    }

    /**
     * Drops the object from the cache only. Its stored bytes are no longer shadowed, so the next
     * save copies them forward unchanged.
     */
    public Object removeEntry( String key ) {
        return cache.remove(key);
    }

    public String getPath() {
        return dataFile.getAbsolutePath();
    }


    /**
     * Reopens only when the handle is missing or its descriptor is no longer valid, as after
     * closeFile, so the storage stays usable after a close.
     */
    private void openFile() throws FileNotFoundException {
        if (isFileValid()) return;
        file = new RandomAccessFile(dataFile, "rw");
        opened = true;
    }

    private boolean isFileValid() {
        try {
            return file != null && file.getFD().valid();
        } catch (IOException e) {
            return false;
        }
    }

    public void closeFile() throws IOException {
        file.close();
    }

    public void readHeader() throws IOException {

        // The index is reset first, so an unopened or too-short file leaves it empty rather than
        // holding stale entries.
        writingHeader = new ChunkIndex();
        if (!opened) return;
        openFile();

        if (file.length() < MAGIC_LENGTH) return;

        file.seek(0);
        byte[] curByte = new byte[MAGIC_LENGTH];
        file.read(curByte);

        if (!Arrays.equals(MAGIC, curByte)) {
            throw new IOException("Region header not found! " + getPath());
        }

        // The stored length counts the magic and the length field too, because finish() records
        // the writer's whole size; values outside 0..HEADER_SIZE are refused.
        int headerLength = BinaryFiles.readInt(file);

        if (headerLength < 0 || headerLength > HEADER_SIZE) {
            throw new IOException("Invalid CData header size! '" + headerLength + "'. " + getPath());
        }

        writingHeader.setHeaderSize(headerLength);

        // Records are read until the file pointer reaches the declared header length, in the
        // layout ChunkWriter.writeEntry produces.
        while ( file.getFilePointer() < headerLength ) {
            String name = BinaryFiles.readLengthPrefixedString(file, KEY_LENGTH);
            // Java evaluates constructor arguments left to right, so the first int read is the
            // offset and the second is the length, the order in which they were written.
            ChunkLocation entry =
                new ChunkLocation(BinaryFiles.readInt(file), BinaryFiles.readInt(file)
                );
            writingHeader.putEntry(name, entry);
        }

    }

    /**
     * Loads the entry, or creates it with the producer and caches it when it could not be loaded.
     */
    public Object getOrLoad( String id, ObjectProducer objectProducer ) throws IOException {
        // The file is read before the cache is looked at. An EOFException counts as a missing
        // entry, while other IOExceptions propagate. The produced value is cached, and a null from
        // the producer makes ConcurrentHashMap.put throw NullPointerException.
        Object result = null;
        try {
            result = loadEntry(id);
        } catch (EOFException ignored) {
        }
        if (result == null) {
            result = objectProducer.call(id);
            cache.put(id, result);
        }
        return result;
    }

    /**
     * Returns null when the stored entry has no bytes.
     */
    public Object loadEntry( String id ) throws IOException {
        // Returns null when the file is not open, is shorter than the magic, has no index entry
        // for id, or holds a zero-length region. A successful read replaces any object already
        // cached under id.
        if (!opened) return null;
        openFile();

        //File is smaller than the magic bytes
        if (file.length() < MAGIC_LENGTH) return null;

        ChunkLocation location = writingHeader.getEntry(id);
        if (location == null) return null;

        ExposedByteStream bytes = BinaryFiles.readEntryRegion(file, writingHeader, location);
        if (bytes.size() > 0) {
            try {
                Object entry =
                    readEntry(bytes.asInputStream(), location.length);
                cache.put(id, entry);
                return entry;
            } catch (EOFException e2) {
                Messages.logError("Error reading chunk serialized entry '" + id + "'" + getPath(), e2);
                throw new EOFException("Chunk stream somehow goes outside the file size.");
            } catch (Throwable throwable) {
                Messages.logError("Error reading chunk serialized entry '" + id + "'" + getPath(), throwable);
                throw throwable;
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes one entry; length is the stored byte count taken from the index.
     */
    protected abstract Object readEntry( InputStream stream, int length ) throws IOException;

    /**
     * Serializes the cached object into the buffer and returns a stream that writeChunk closes
     * before measuring the buffer, so any wrapping stream has to flush into it on close.
     */
    protected abstract OutputStream writeEntry( ExposedByteStream exposedByteStream, Object id )
        throws IOException;

    /**
     * Called with each cached value. False means it is not written, and since cached ids are never
     * copied from the old file, its stored bytes disappear from the rewritten file.
     */
    protected abstract boolean shouldSave( Object id );

    public void save( boolean close, boolean removeAfterSave ) throws IOException {
        openFile();

        try {
            // The old index stays available for copying raw bytes while the new one collects fresh
            // offsets; changed is the live cache, not a snapshot.
            ChunkIndex oldIndex = writingHeader;
            Map changed = this.cache;
            this.writingHeader = new ChunkIndex();

            ChunkWriter writer = writingHeader.createWriter();
            ExposedByteStream contentBuffer = new ExposedByteStream();

            // Untouched entries are copied before cached ones, so they come first in the new
            // content area; the file is not modified until the final write below.
            copyUntouchedChunks(oldIndex, writer, contentBuffer);

            try {
                Iterator itr = changed.entrySet().iterator();
                //Write all the cached entries.
                while ( itr.hasNext() ) {
                    Map.Entry next = (Map.Entry) itr.next();
                    String id = (String) next.getKey();
                    Object data = next.getValue();

                    if (!shouldSave(data)) {
                        if (removeAfterSave) itr.remove();
                        continue;
                    }

                    try {
                        writeChunk(id, data, writer, contentBuffer);
                    } catch (Throwable e) {
                        Messages.logError("Failed to write chunk " + id + " to file " + getPath(), e);
                        continue;
                    }
                    if (removeAfterSave) itr.remove();
                }
            } catch (Throwable e) {
                Messages.logError("Failed to write chunks to file " + getPath(), e);
            }

            // This has to run before the file is written so the header's length slot holds the
            // final size.
            writer.finish();

            //Resize the file, then write the header followed by the content
            file.setLength(writer.size() + contentBuffer.size());
            // Setting the length first trims any bytes left over from a longer old file.
            file.seek(0);
            writer.writeTo(file);
            contentBuffer.writeTo(file);
        } catch (Throwable throwable) {
            // Failures here are only printed, so the caller sees no exception and the file may be
            // partly rewritten; closing still happens if requested.
            throwable.printStackTrace();
        }

        if (close) closeFile();
    }

    private void copyUntouchedChunks( ChunkIndex oldIndex, ChunkWriter writer, ExposedByteStream contentBuffer )
        throws IOException {
        ExposedByteStream temp;

        // A new or nearly empty file has no old content to copy.
        if (file.length() < MAGIC_LENGTH) return;

        for ( Object o : oldIndex.entries.entrySet() ) {
            Map.Entry next = (Map.Entry) o;
            String id = (String) next.getKey();
            ChunkLocation entry = (ChunkLocation) next.getValue();

            //Cached entries are written from the cache instead.
            if (cache.containsKey(id)) continue;

            // Old bytes are located through the old index, whose offsets describe the current file
            // layout.
            temp = BinaryFiles.readEntryRegion(file, oldIndex, entry);
            if (temp.size() > 0) {
                //Get offset, write bytes to header as offset and length
                try {
                    // The offset is the content buffer's size before appending, i.e. relative to
                    // the start of the content area. After entries of 100 and 40 bytes, the next
                    // one gets offset 140.
                    int offset = contentBuffer.size();
                    temp.writeTo(contentBuffer);
                    writer.writeEntry(id, offset, temp.size());
                } catch (IOException e) {
                    Messages.logError("Failed to save chunk to file " + id + " -> " + getPath());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Serializes into a separate buffer so that its size is known when offset and length are
     * recorded.
     */
    private void writeChunk( String origin, Object data, ChunkWriter headerWriter, ByteArrayOutputStream contentBuffer )
        throws IOException {
        ExposedByteStream lengthBuffer = new ExposedByteStream();
        writeEntry(lengthBuffer, data).close();
        int offset = contentBuffer.size();
        lengthBuffer.writeTo(contentBuffer);
        headerWriter.writeEntry(origin, offset, lengthBuffer.size());
    }

    /**
     * Logs instead of throwing, and does nothing if no handle was ever opened.
     */
    public void closeSafely() {
        if (file != null) {
            try {
                closeFile();
            } catch (Throwable e) {
                Messages.logError("Error closing region file I/O " + getPath(), e);
            }
        }
    }
}
