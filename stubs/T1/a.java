// Stand-in for ZXing PDF417 Codeword / BarcodeMetadata, merged by R8 (obfuscated members as the app's code calls them).
package T1;

/**
 * As a codeword: b start x, d bucket, e value, f row number. As barcode metadata: b column count,
 * f row count.
 */
public final class a {
    public int a;
    public int b;
    public int d;
    public int e;
    public int f = -1;

    public a(int a, int b, int d, int e) {
        this.a = a;
        this.b = b;
        this.d = d;
        this.e = e;
    }

    /** Derives the row number of a row indicator codeword from its value and bucket. */
    public void c() {
        f = (e / 30) * 3 + d / 3;
    }
}
