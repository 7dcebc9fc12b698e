// Stand-in for ZXing AlignmentPattern, renamed by the clean-up.
package detector;

/** A QR alignment pattern centre with the module size it was measured at. */
public final class DetectionResult extends ResultPoint {
    public final float estimatedModuleSize;

    public DetectionResult(float x, float y, float estimatedModuleSize) {
        super(x, y);
        this.estimatedModuleSize = estimatedModuleSize;
    }

    /** Whether this pattern is at about (i, j) with about the given module size. */
    boolean aboutEquals(float moduleSize, float i, float j) {
        if (Math.abs(i - y) <= moduleSize && Math.abs(j - x) <= moduleSize) {
            float difference = Math.abs(moduleSize - estimatedModuleSize);
            return difference <= 1.0f || difference <= estimatedModuleSize;
        }
        return false;
    }

    /** The average of this pattern and a new sighting of it. */
    DetectionResult combineEstimate(float i, float j, float newModuleSize) {
        return new DetectionResult((x + j) / 2.0f, (y + i) / 2.0f, (estimatedModuleSize + newModuleSize) / 2.0f);
    }
}
