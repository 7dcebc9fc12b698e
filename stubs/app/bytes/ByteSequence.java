// Stand-in for Okio ByteString (the type the app's constants use), renamed by the clean-up.
package app.bytes;

/** An immutable sequence of bytes; b holds them. */
public class ByteSequence {
    public final byte[] b;

    public ByteSequence(byte[] data) {
        this.b = data;
    }
}
