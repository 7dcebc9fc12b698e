// Stand-in for the UI library's floating-sheet settings (invented name sheetstyle.SheetCompat).
package sheetstyle;

import android.app.Activity;

/**
 * Whether activities use the floating sheet style and how they enter and leave. The plain
 * (non-sheet) style is used; no custom transition is chosen.
 */
public final class SheetCompat {
    /** Whether the floating sheet style is on. */
    public static boolean useSheetStyle = false;

    private SheetCompat() {
    }

    /** Index of the activity's custom exit transition, or -1 when it has none. */
    public static int getTransitionIndex(Activity activity) {
        return -1;
    }

    /** Whether the activity shows as a bottom sheet (only in sheet style). */
    public static boolean isBottomSheet(Activity activity) {
        return useSheetStyle;
    }

    /** Applies the sheet state to the activity's window; nothing to change in the plain style. */
    public static void applySheetState(Activity activity, boolean animatable) {
    }
}
