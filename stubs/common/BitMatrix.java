// Stand-in for ZXing BitMatrix, renamed by the clean-up.
package common;

/**
 * A two-dimensional grid of bits, stored row by row in 32-bit words: rowSize words per row, bit x
 * of a row in word x / 32.
 */
public class BitMatrix {
    public final int width;
    public final int height;
    public final int rowSize;
    public final int[] bits;

    public BitMatrix(int width, int height) {
        if (width < 1 || height < 1) {
            throw new IllegalArgumentException("Both dimensions must be greater than 0");
        }
        this.width = width;
        this.height = height;
        this.rowSize = (width + 31) / 32;
        this.bits = new int[rowSize * height];
    }

    /** Whether the bit at column x, row y is set. */
    public boolean get(int x, int y) {
        int offset = y * rowSize + (x / 32);
        return ((bits[offset] >>> (x & 0x1f)) & 1) != 0;
    }

    /** Sets the bit at column x, row y. */
    public void set(int x, int y) {
        int offset = y * rowSize + (x / 32);
        bits[offset] |= 1 << (x & 0x1f);
    }
}
