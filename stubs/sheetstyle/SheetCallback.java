// Stand-in for the UI library's floating-sheet callback (invented name sheetstyle.SheetCallback).
package sheetstyle;

import android.app.Activity;

/** Lets the activity take part in its floating sheet's enter and exit. */
public interface SheetCallback extends sheet.SheetCallback {
    /** Whether the sheet may animate out now. */
    boolean canExit();

    /** Called before the sheet animates out. */
    void onPrepare();

    /** Called when the sheet is left without animation. */
    void onExit(Activity activity);

    /** Whether the sheet's owner is still active (its scrim follows the animatable flag). */
    boolean isActive();
}
