// Stand-in for ZXing QR FormatInformation (obfuscated members as the app's code calls them).
package X1;

/** Decoded QR format information: a is the error correction level bits, b the data mask (0-7). */
public final class c_2 {
    private static final int QR_MASK = 0x5412;

    public final int a;
    public final byte b;

    private c_2(int data) {
        this.a = (data >> 3) & 0x03;
        this.b = (byte) (data & 0x07);
    }

    /**
     * Decodes one of two 15-bit format words, each compared with the 32 valid masked codes; a code
     * at most 3 bits away is accepted. Returns null when neither word is close enough.
     */
    public static c_2 a(int first, int second) {
        int bestDifference = Integer.MAX_VALUE;
        int bestData = 0;
        for (int data = 0; data < 32; data++) {
            int code = encode(data);
            if (code == first || code == second) {
                return new c_2(data);
            }
            int difference = Integer.bitCount(first ^ code);
            if (difference < bestDifference) {
                bestDifference = difference;
                bestData = data;
            }
            if (first != second) {
                difference = Integer.bitCount(second ^ code);
                if (difference < bestDifference) {
                    bestDifference = difference;
                    bestData = data;
                }
            }
        }
        return bestDifference <= 3 ? new c_2(bestData) : null;
    }

    /** The masked BCH(15,5) code word for 5 data bits. */
    private static int encode(int data) {
        int value = data << 10;
        int remainder = value;
        for (int bit = 14; bit >= 10; bit--) {
            if ((remainder & (1 << bit)) != 0) {
                remainder ^= 0x537 << (bit - 10);
            }
        }
        return (value | remainder) ^ QR_MASK;
    }
}
