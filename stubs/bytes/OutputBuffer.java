// Stand-in for Okio Buffer (write side), renamed by the clean-up.
package bytes;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** A byte buffer written at the end and read from the front; size counts unread bytes. */
public final class OutputBuffer {
    public long size;
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    public OutputBuffer writeByte(int value) {
        pending.write(value);
        size++;
        return this;
    }

    public OutputBuffer writeUtf8(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        pending.write(bytes, 0, bytes.length);
        size += bytes.length;
        return this;
    }

    /** Removes and returns the first byteCount bytes. */
    public byte[] readByteArray(long byteCount) throws EOFException {
        if (byteCount < 0 || byteCount > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("byteCount: " + byteCount);
        }
        if (size < byteCount) {
            throw new EOFException();
        }
        byte[] all = pending.toByteArray();
        byte[] result = Arrays.copyOf(all, (int) byteCount);
        pending.reset();
        pending.write(all, (int) byteCount, all.length - (int) byteCount);
        size -= byteCount;
        return result;
    }
}
