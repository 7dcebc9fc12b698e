// Stand-in for Jackson PropertyValue (obfuscated members as the app's code calls them).
package E0;

/** A buffered value to assign once the bean exists; a_2 is the next in the chain. */
public abstract class y_2 {
    public y_2 a_2;

    /** Assigns the buffered value to the bean. */
    public abstract void c(Object bean);
}
