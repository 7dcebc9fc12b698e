// Stand-in for ZXing BitMatrix (obfuscated members as the app's code calls them).
package G1;

import com.google.zxing.common.BitMatrix;

/** A two-dimensional bit grid backed by ZXing's BitMatrix; a is the width and b the height. */
public final class b_2 {
    public final int a;
    public final int b;
    public final BitMatrix c;

    public b_2(int width, int height) {
        this.a = width;
        this.b = height;
        this.c = new BitMatrix(width, height);
    }

    /** Flips the bit at (x, y). */
    public void a(int x, int y) {
        c.flip(x, y);
    }

    /** Returns the bit at (x, y). */
    public boolean b(int x, int y) {
        return c.get(x, y);
    }

    /** Sets the bit at (x, y). */
    public void f(int x, int y) {
        c.set(x, y);
    }
}
