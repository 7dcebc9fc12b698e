package tokens;

/**
 * A shape token of the material theme: the primary and secondary values and, for a gradient,
 * its colors and their offsets.
 */
public final class TokenSpec {
    public Object primary;
    public Object secondary;
    public int[] colors;
    public float[] offsets;

    public TokenSpec() {
    }
}
