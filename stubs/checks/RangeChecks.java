// Stand-in for Okio's checkOffsetAndCount (-Util), renamed by the clean-up.
package checks;

/** Bounds checks for array slices. */
public final class RangeChecks {
    private RangeChecks() {
    }

    /** Throws when [offset, offset + byteCount) does not fit in size. */
    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }
}
