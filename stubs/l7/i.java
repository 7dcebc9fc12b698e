// Stand-in for Okio ByteString (obfuscated members as the app's code calls them).
package l7;

/** An immutable sequence of bytes; c caches its UTF-8 text once known. */
public class i extends app.bytes.ByteSequence {
    public String c;

    public i(byte[] data) {
        super(data);
    }

    /** The number of bytes. */
    public int a() {
        return b.length;
    }

    /** The byte at pos. */
    public byte d(int pos) {
        return b[pos];
    }
}
