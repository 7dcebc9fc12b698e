// Stand-in for a UI library floating-window animation helper (invented name FloatingAnimUtils; members as the app's code calls them).
package anim;

import android.view.View;

import miuix.animation.Folme;
import miuix.animation.base.AnimConfig;
import miuix.animation.property.ViewProperty;

/** Enter animation of a floating window's content: it moves to its place, fully shown. */
public final class FloatingAnimUtils {
    private FloatingAnimUtils() {
    }

    /** A fresh config for the given animation type. */
    public static AnimConfig obtainAnimConfig(int type) {
        return new AnimConfig();
    }

    /** Animates the view to its resting state; the config's listeners hear the end. */
    public static void animate(View view, AnimConfig config) {
        Folme.use(view).state().to(ViewProperty.TRANSLATION_Y, 0.0f, ViewProperty.ALPHA, 1.0f, config);
    }
}
