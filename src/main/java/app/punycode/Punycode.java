/*
 * Holds Punycode helpers: the ASCII-compatible prefix bytes, the bias adaptation between encoded
 * deltas, and the mapping from base-36 digits to characters.
 */
package app.punycode;

import app.bytes.ByteSequence;
import app.text.TextCodec;

public abstract class Punycode {

    public static final ByteSequence PREFIX = TextCodec.stringToBytes("xn--");

    public static int adapt(int deltaIn, int extra, boolean first) {
        int i = first ? deltaIn / 700 : deltaIn / 2;
        int j = (i / extra) + i;
        int k = 0;
        // Each pass divides by 35 and adds 36 to k; with deltaIn 1000, extra 2 and first set, i=1
        // and j=1, so the result is 0.
        for (; j > 455; k += 36)
            j /= 35;
        return k + (j * 36) / (j + 38);
    }

    public static int digitToChar(int digit) {
        int ch;
        if (digit < 26) {
            // Digits 0 to 25 become 'a' to 'z', and 26 to 35 add 22 to reach '0' to '9', so 30
            // gives '4'.
            ch = digit + 97;
        } else if (digit < 36) {
            ch = digit + 22;
        } else {
            throw new IllegalStateException(("unexpected digit: " + digit).toString());
        }
        return ch;
    }
}
