/*
 * Closed integer range from first to last; a range whose first is greater than its last is empty.
 */
package app.util.range;

public final class IntRange extends IntProgression {


    /**
     * Bounds 1..0 make it empty.
     */
    public static final IntRange EMPTY = new IntRange(1, 0, 1);

    @Override


    public final boolean equals(Object other) {
        // All empty ranges equal each other whatever their bounds. Otherwise only first and last
        // are compared, and the step is ignored.
        if (other instanceof IntRange) {
            if (isEmpty() && ((IntRange) other).isEmpty()) {
                return true;
            }
            IntRange intRange = (IntRange) other;
            if (this.first == intRange.first && this.last == intRange.last) {
                return true;
            }
        }
        return false;
    }

    @Override


    public final int hashCode() {
        // Returns the same value for all empty ranges to stay consistent with equals. For example,
        // 1..3 hashes to 31 * 1 + 3 = 34.
        if (isEmpty()) {
            return -1;
        }
        return (this.first * 31) + this.last;
    }

    @Override


    public final boolean isEmpty() {
        return this.first > this.last;
    }

    @Override


    public final String toString() {
        return this.first + ".." + this.last;
    }

    public IntRange(int start, int last, int step) {
        super(start, last, step);
    }
}
