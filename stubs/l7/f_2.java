// Stand-in for Okio Buffer (obfuscated members as the app's code calls them).
package l7;

import java.io.ByteArrayOutputStream;

/** A growing byte buffer; b is its size in bytes. */
public final class f_2 {
    public long b;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /** Appends a big-endian int. */
    public f_2 A(int value) {
        bytes.write(value >>> 24);
        bytes.write(value >>> 16);
        bytes.write(value >>> 8);
        bytes.write(value);
        b += 4;
        return this;
    }

    /** Moves all bytes of source to the end of this buffer. */
    public void w(f_2 source) {
        byte[] data = source.bytes.toByteArray();
        bytes.write(data, 0, data.length);
        b += data.length;
        source.bytes.reset();
        source.b = 0;
    }
}
