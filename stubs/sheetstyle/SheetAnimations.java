// Stand-in for the UI library's floating-sheet animation helper (invented name sheetstyle.SheetAnimations).
package sheetstyle;

import android.view.View;

import miuix.animation.base.AnimConfig;

/** Configs and view preparation for floating-sheet animations. */
public final class SheetAnimations {
    private SheetAnimations() {
    }

    /** The animation config for a kind (0 move, 1 enter, 2 exit); all use the default ease. */
    public static AnimConfig createConfig(int kind) {
        return new AnimConfig();
    }

    /** Puts the content back at rest before it is shown: no horizontal offset, opaque. */
    public static void prepareView(View view) {
        view.setTranslationX(0f);
        view.setAlpha(1f);
    }
}
