// Stand-in for ZXing GenericGF (a binary extension field), renamed by the clean-up.
package app.galois;

import app.feature.TaggedHandler;

/**
 * Arithmetic in GF(2^n) built from a primitive polynomial; instance is the QR code field
 * GF(256) with polynomial x^8 + x^4 + x^3 + x^2 + 1. Unlike the first commit's
 * math.galois.GaloisField (the prime field of 929 elements), addition here is XOR.
 */
public final class GaloisField {
    public static final GaloisField instance = new GaloisField(0x011D, 256);

    public final int[] expTable;
    public final int[] logTable;
    public final int size;
    public final TaggedHandler zero;

    public GaloisField(int primitive, int size) {
        this.size = size;
        this.expTable = new int[size];
        this.logTable = new int[size];
        int x = 1;
        for (int i = 0; i < size; i++) {
            expTable[i] = x;
            x <<= 1;
            if (x >= size) {
                x ^= primitive;
                x &= size - 1;
            }
        }
        for (int i = 0; i < size - 1; i++) {
            logTable[expTable[i]] = i;
        }
        this.zero = new TaggedHandler(this, new int[]{0});
    }

    /** The product of a and b. */
    public int multiply(int a, int b) {
        if (a == 0 || b == 0) {
            return 0;
        }
        return expTable[(logTable[a] + logTable[b]) % (size - 1)];
    }
}
