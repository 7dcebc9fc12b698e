// Stand-in for ZXing ResultPoint as the scanner reports possible points, renamed by the clean-up.
package geometry;

/** A possible barcode point seen in a preview frame. */
public class ScanPoint {
    public final float x;
    public final float y;

    public ScanPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
