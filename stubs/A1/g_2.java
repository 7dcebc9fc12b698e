// Stand-in for Jackson JsonStreamContext (obfuscated members as the app's code calls them).
package A1;

/** Where a JSON reader or writer is: b the context type (0 root, 1 array, 2 object), c the index. */
public abstract class g_2 {
    public int b;
    public int c;

    /** The current field name. */
    public abstract String a();

    /** The current value. */
    public abstract Object b();

    /** The enclosing context. */
    public abstract g_2 d();

    /** Sets the current value. */
    public abstract void h(Object value);
}
