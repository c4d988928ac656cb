/*
 * ByteArrayOutputStream variant allowing direct buffer edits.
 */
package ia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A ByteArrayOutputStream that exposes its internal buffer.
 */
public class ExposedByteStream extends ByteArrayOutputStream {

    public ExposedByteStream() {
        super();
    }

    public ExposedByteStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        // Live array, possibly longer than size(); a later write that grows the stream replaces
        // it, so a held reference can go stale.
        return buf;
    }

    public void writeAt(byte[] src, int dstOff) {
        // Overwrites bytes in place without growing buf or changing count; the destination range
        // must already fit inside the buffer.
        System.arraycopy(src, 0, buf, dstOff, src.length);
    }

    public void advanceCount(int by) {
        // Moves count forward so bytes placed by writeAt or fillFrom become part of size() and of
        // the output methods.
        this.count += by;
    }

    public void writeTo(DataOutput out) throws IOException {
        out.write(getBuffer(), 0, size());
    }

    public void writeToStream(OutputStream out) throws IOException {
        out.write(getBuffer(), 0, size());
    }

    public ByteArrayInputStream asInputStream() {
        return new ByteArrayInputStream(getBuffer(), 0, size());
    }

    public ExposedByteStream fillFrom(byte[] toCopy) {
        System.arraycopy(toCopy, 0, buf, 0, toCopy.length);
        return this;
    }
}
