// Stand-in for a UI library styleable array (invented name DialogAttrs; members as the app's code calls them).
package style;

/**
 * The attribute ComponentHelper reads: 0 the popup theme. The id is the app's own; until the
 * resources define it the slot is empty (0), so the plain context is used.
 */
public final class DialogAttrs {
    public static final int[] attrs = new int[1];

    private DialogAttrs() {
    }
}
