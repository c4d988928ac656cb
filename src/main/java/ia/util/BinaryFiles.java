package ia.util;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class BinaryFiles {

    public static byte[] toBytes(int i) {
        return intToBytes(i);
    }

    /**
     * Convert 4 bytes into a 32-bit integer
     *
     * @param bytes must be exactly 4 bytes in length
     * @return the integer value of the 4 bytes
     */
    public static int bytesToInt(byte[] bytes) {
        // Big-endian: bytes[0] is the most significant byte. Each byte is masked with 0xFF so a
        // negative byte doesn't sign-extend into higher bits. Example: {0, 0, 1, (byte) 0x80}
        // gives 384.
        return bytes[3] & 0xFF | (bytes[2] & 0xFF) << 8 | (bytes[1] & 0xFF) << 16
                | (bytes[0] & 0xFF) << 24;
    }

    public static byte[] intToBytes(int value) {
        // Inverse of bytesToInt, also big-endian: 384 becomes {0, 0, 1, (byte) 0x80}.
        return new byte[]{
                (byte) ((value >> 24) & 0xFF),
                (byte) ((value >> 16) & 0xFF),
                (byte) ((value >> 8) & 0xFF),
                (byte) ((value) & 0xFF)
        };
    }

    public static int readInt(RandomAccessFile file) throws IOException {
        byte[] bytes = new byte[4];
        file.read(bytes);
        return bytesToInt(bytes);
    }

    public static String readFixedString(RandomAccessFile file, int length) throws IOException {
        byte[] bytes = new byte[length];
        file.read(bytes);
        return new String(bytes);
    }

    public static String readLengthPrefixedString(RandomAccessFile file, long fileSize) throws IOException {
        int length = readInt(file);
        // Rejects a negative length, or one larger than the whole file, before a buffer of that
        // size is allocated.
        if (length > fileSize || length < 0) {
            throw new IOException("String length is invalid! wtf? " + length);
        }
        return readFixedString(file, length);
    }

    /**
     * Reads a region of a file into a byte stream.
     *
     * @param file        The file to read from
     * @param startOffset The byte offset at which the file starts
     * @param offset      The byte offset to read a section of the file
     * @param length      The number of bytes to read
     * @return The stream containing the region
     * @see #readEntryRegion(RandomAccessFile, ChunkIndex, ChunkLocation)
     */
    public static ExposedByteStream readRegion(RandomAccessFile file, int startOffset, int offset, int length) throws IOException {
        file.seek(startOffset + offset);
        // Copies through a buffer of at most 16384 bytes instead of one read of the full length.
        byte[] tmp = new byte[Math.min(16384, length)];
        final ExposedByteStream buf = new ExposedByteStream(tmp.length);
        int rl;
        // Stops once the pointer reaches the region end or read returns no bytes. Each read is
        // capped by the bytes still missing, so the stream never holds more than length bytes.
        while (file.getFilePointer() < startOffset + offset + length && (rl = file.read(tmp, 0, Math.min(length - buf.size(), tmp.length))) > 0) {
            buf.write(tmp, 0, rl);
        }
        return buf;
    }

    /**
     * @param file     The file to read from
     * @param index    The file index
     * @param location The chunk location (for length/offset data)
     * @return The stream containing the region
     * @see #readRegion(RandomAccessFile, int, int, int)
     */
    public static ExposedByteStream readEntryRegion(RandomAccessFile file, ChunkIndex index, ChunkLocation location) throws IOException {
        // Chunk offsets are relative to the end of the index header.
        return readRegion(file, index.headerSize, location.offset, location.length);
    }
}
