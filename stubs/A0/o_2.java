// Stand-in for Jackson JsonSerializer (obfuscated members as the app's code calls them).
package A0;

import t0.f_2;

/** Writes values of one type as JSON. */
public abstract class o_2 {
    /** Serializes value through the generator. */
    public abstract void f(Object value, f_2 generator, B_2 provider);
}
