// Stand-in for Jackson PropertyName (obfuscated members as the app's code calls them).
package A0;

/** A property name; a is the simple name. */
public final class w_2 {
    public final String a;

    public w_2(String simpleName) {
        this.a = simpleName;
    }
}
