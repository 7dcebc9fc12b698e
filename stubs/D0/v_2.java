// Stand-in for Jackson ValueInstantiator (obfuscated members as the app's code calls them).
package D0;

/** Creates bean instances from creator arguments. */
public abstract class v_2 {
    /** Creates the bean from the creator arguments. */
    public abstract Object p(j_2 context, Object[] arguments);
}
