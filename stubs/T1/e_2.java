// Stand-in for ZXing PDF417 DetectionResultRowIndicatorColumn (obfuscated members as the app's code calls them).
package T1;

import Y2.d;

/** A row indicator column; e is true for the left one. */
public final class e_2 extends d {
    public final boolean e;

    public e_2(c_2 box, boolean left) {
        super(box);
        this.e = left;
    }

    /** The codeword slot for an image row. */
    public int f(int imageRow) {
        return imageRow - b.h;
    }

    /**
     * Clears row indicator codewords whose value disagrees with the metadata (row count upper part
     * d, error correction level a, row count lower part e, column count b, row count f).
     */
    public void j(a[] codewords, a metadata) {
        for (int index = 0; index < codewords.length; index++) {
            a codeword = codewords[index];
            if (codeword == null) {
                continue;
            }
            int indicator = codeword.e % 30;
            int row = codeword.f;
            if (row > metadata.f) {
                codewords[index] = null;
                continue;
            }
            if (!e) {
                row += 2;
            }
            switch (row % 3) {
                case 0:
                    if (indicator * 3 + 1 != metadata.d) {
                        codewords[index] = null;
                    }
                    break;
                case 1:
                    if (indicator / 3 != metadata.a || indicator % 3 != metadata.e) {
                        codewords[index] = null;
                    }
                    break;
                default:
                    if (indicator + 1 != metadata.b) {
                        codewords[index] = null;
                    }
                    break;
            }
        }
    }
}
