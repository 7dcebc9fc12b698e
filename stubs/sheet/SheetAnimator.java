// Stand-in for the UI library's sheet bar animation helper (invented name sheet.SheetAnimator).
package sheet;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.controller.AnimState;
import miuix.animation.property.ViewProperty;

/** Animates a sheet's bar into place. */
public final class SheetAnimator {
    private SheetAnimator() {
    }

    /** The animation config for a kind (0 show, 1 enter, 2 exit); all use the default ease. */
    public static AnimConfig createConfig(int kind) {
        return new AnimConfig();
    }

    /** Moves the view to its resting place (no offset, fully opaque). */
    public static void start(View view, AnimConfig config) {
        AnimState shown = new AnimState("show").add(ViewProperty.TRANSLATION_Y, 0).add(ViewProperty.ALPHA, 1);
        Folme.useAt(view).state().to(shown, config);
    }
}
