// Stand-in for ZXing ResultPoint, renamed by the clean-up.
package geometry;

/** A point in the image. */
public class Range {
    public final float x;
    public final float y;

    public Range(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
