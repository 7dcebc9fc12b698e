// Stand-in for AndroidX Insets (obfuscated as F.c_2).
package F;

import android.graphics.Insets;

/** Four inset sizes in pixels. */
public final class c_2 {
    public final int a;
    public final int b;
    public final int c;
    /** Bottom. */
    public final int d_2;

    public c_2(int left, int top, int right, int bottom) {
        this.a = left;
        this.b = top;
        this.c = right;
        this.d_2 = bottom;
    }

    public static c_2 of(Insets insets) {
        return new c_2(insets.left, insets.top, insets.right, insets.bottom);
    }
}
