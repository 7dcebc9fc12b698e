package tlv;

/**
 * One field of a trusted-app request: a tag and its value bytes.
 */
public final class TlvItem {
    /** The tag of a field given without one: the request's first (account) field. */
    public static final int DEFAULT_TAG = 1;

    public final int tag;
    public final byte[] value;

    public TlvItem(byte[] value) {
        this(DEFAULT_TAG, value);
    }

    public TlvItem(int tag, byte[] value) {
        this.tag = tag;
        this.value = value != null ? value : new byte[0];
    }
}
