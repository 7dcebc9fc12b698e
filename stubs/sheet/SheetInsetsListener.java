// Stand-in for Material BottomSheetBehavior's insets listener state (invented name sheet.SheetInsetsListener).
package sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/** The bottom sheet whose padding follows the insets, and whether gesture insets count. */
public class SheetInsetsListener {
    public final BottomSheetBehavior behavior;
    public final boolean handleGestureInsets;

    public SheetInsetsListener(BottomSheetBehavior behavior, boolean handleGestureInsets) {
        this.behavior = behavior;
        this.handleGestureInsets = handleGestureInsets;
    }
}
