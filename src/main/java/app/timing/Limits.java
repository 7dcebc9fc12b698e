/*
 * Abstract Comparable base holding three static constants, a zero and two long bounds; compareTo
 * is left to subclasses.
 */
package app.timing;

public abstract class Limits implements Comparable {
    public static final long MAX_VALUE;
    // a few steps above Long.MIN_VALUE
    public static final long MIN_VALUE;
    public static final int ZERO;

    static {
        ZERO = 0;
        MAX_VALUE = Long.MAX_VALUE;
        MIN_VALUE = -9223372036854775805L;
    }
}
