// Stand-in for a UI library styleable array (invented name DialogAttrs; members as the app's code calls them).
package app.res;

/**
 * The attributes AutoSizeTextView reads: 0 the smallest text size, 1 whether auto-sizing is on.
 * The ids are the app's own; until the resources define them the slots are empty (0), so the
 * defaults apply.
 */
public final class DialogAttrs {
    public static final int[] autoSizeText = new int[2];

    private DialogAttrs() {
    }
}
