// Stand-in for ZXing PDF417 BoundingBox (row range part), renamed by the clean-up.
package scan;

/** The image rows minY..maxY a PDF417 column covers. */
public final class RowBounds {
    public final int minY;
    public final int maxY;

    public RowBounds(int minY, int maxY) {
        this.minY = minY;
        this.maxY = maxY;
    }

    public RowBounds(RowBounds other) {
        this.minY = other.minY;
        this.maxY = other.maxY;
    }
}
