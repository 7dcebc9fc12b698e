// Stand-in for Okio ByteString, renamed by the clean-up.
package l7;

/** An immutable sequence of bytes. */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] data;

    public ByteString(byte[] data) {
        this.data = data;
    }

    public int size() {
        return data.length;
    }
}
