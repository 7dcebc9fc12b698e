// Stand-in for ZXing BitMatrix, renamed by the clean-up.
package bits;

/** A two-dimensional grid of bits (see common.BitMatrix). */
public class BitMatrix extends common.BitMatrix {
    public BitMatrix(int width, int height) {
        super(width, height);
    }
}
