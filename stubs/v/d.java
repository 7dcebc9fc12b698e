// Stand-in for ConstraintLayout's solver ConstraintWidget (obfuscated as v.d).
package v;

/** One widget of a constraint layout: its size, minimum size, baseline and sizing rules. */
public class d {
    /** Horizontal and vertical dimension behaviour (0 fixed, 1 wrap, 2 parent, 3 match constraint). */
    public final int[] p0 = {0, 0};
    /** Resolved match-constraint defaults per axis. */
    public final int[] t_3 = {0, 0};
    /** Dimension ratio (0 when none). */
    public float W;
    /** Whether the widget has a baseline. */
    public boolean E;
    /** Minimum width. */
    public int b0;
    /** Minimum height. */
    public int c0;
    private int width;
    private int height;
    private int baselineDistance;

    /** Width. */
    public int q() {
        return width;
    }

    /** Height. */
    public int k() {
        return height;
    }

    /** Sets the width, not below the minimum. */
    public void O(int w) {
        width = Math.max(w, b0);
    }

    /** Sets the height, not below the minimum. */
    public void L(int h) {
        height = Math.max(h, c0);
    }

    /** Sets the baseline distance from the top. */
    public void I(int distance) {
        baselineDistance = distance;
        E = distance > 0;
    }

    public int getBaselineDistance() {
        return baselineDistance;
    }
}
