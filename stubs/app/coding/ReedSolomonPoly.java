// Stand-in for ZXing GenericGFPoly (coefficients view), renamed by the clean-up.
package app.coding;

import java.util.Arrays;

/** A polynomial given by its coefficients, highest degree first. */
public final class ReedSolomonPoly {
    public final int[] coefficients;

    public ReedSolomonPoly(int[] coefficients) {
        this.coefficients = coefficients;
    }

    @Override
    public String toString() {
        return Arrays.toString(coefficients);
    }
}
