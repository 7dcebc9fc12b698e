// Stand-in for the base64 tables of a base64 codec (android.util.Base64-like), renamed by the clean-up.
package codec;

import java.nio.charset.StandardCharsets;

/**
 * The standard base64 alphabet. decodeTable maps a byte to its 6-bit value, -2 for '=' and -1
 * for every other byte, which decoders skip.
 */
public final class Base64Tables {
    public static final byte[] encodeTable =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes(StandardCharsets.US_ASCII);
    public static final int[] decodeTable = new int[256];

    static {
        java.util.Arrays.fill(decodeTable, -1);
        for (int i = 0; i < encodeTable.length; i++) {
            decodeTable[encodeTable[i]] = i;
        }
        decodeTable['='] = -2;
    }

    private Base64Tables() {
    }
}
