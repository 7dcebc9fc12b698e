// Stand-in for ConstraintLayout's BasicMeasure.Measure (obfuscated as w.b_2).
package w;

/** The in/out record of one widget measurement. */
public class b_2 {
    /** Horizontal dimension behaviour. */
    public int a;
    /** Vertical dimension behaviour. */
    public int b;
    /** Requested width. */
    public int c;
    /** Requested height. */
    public int d;
    /** Measured width. */
    public int e;
    /** Measured height. */
    public int f;
    /** Measured baseline. */
    public int g;
    /** Whether the measured widget has a baseline. */
    public boolean h;
    /** Whether the solver must run again. */
    public boolean i;
    /** Measure strategy flags. */
    public int j;
}
