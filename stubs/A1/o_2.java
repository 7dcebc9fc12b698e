// Stand-in for ZXing ResultPoint (obfuscated members as the app's code calls them).
package A1;

import com.google.zxing.ResultPoint;

/** A point in the image; a is x and b is y. */
public class o_2 extends ResultPoint {
    public final float a;
    public final float b;

    public o_2(float x, float y) {
        super(x, y);
        this.a = x;
        this.b = y;
    }
}
