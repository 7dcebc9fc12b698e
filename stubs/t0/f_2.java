// Stand-in for Jackson JsonGenerator (obfuscated members as the app's code calls them).
package t0;

/** Writes JSON content. */
public abstract class f_2 {
    /** Writes one field name and value. */
    public abstract void a(String name, Object value);
}
