// Stand-in for a UI library styleable array (invented name DialogAttrs; members as the app's code calls them).
package attrs;

/**
 * The attributes DialogLayoutParams reads, by index (27 to 37 are the sizes and paddings). The
 * attribute ids are the app's own; until the resources define them the slots are empty (0), so
 * every hasValue check is false and the defaults apply.
 */
public final class DialogAttrs {
    public static final int[] ATTRS = new int[38];

    private DialogAttrs() {
    }
}
