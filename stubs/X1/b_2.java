// Stand-in for ZXing QR DataMask (obfuscated members as the app's code calls them).
package X1;

/** The eight QR data mask patterns. */
public final class b_2 {
    private b_2() {
    }

    /**
     * Whether the module at row i, column j is masked; mask is the pattern number plus one (an
     * unboxed enum value).
     */
    public static boolean a(int mask, int i, int j) {
        int product = i * j;
        switch (mask - 1) {
            case 0:
                return ((i + j) & 1) == 0;
            case 1:
                return (i & 1) == 0;
            case 2:
                return j % 3 == 0;
            case 3:
                return (i + j) % 3 == 0;
            case 4:
                return ((i / 2 + j / 3) & 1) == 0;
            case 5:
                return (product & 1) + product % 3 == 0;
            case 6:
                return (((product & 1) + product % 3) & 1) == 0;
            case 7:
                return ((((i + j) & 1) + product % 3) & 1) == 0;
            default:
                throw null;
        }
    }
}
