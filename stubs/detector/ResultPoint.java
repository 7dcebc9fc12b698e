// Stand-in for ZXing ResultPoint, renamed by the clean-up.
package detector;

/** A point in the image. */
public class ResultPoint {
    public final float x;
    public final float y;

    public ResultPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
