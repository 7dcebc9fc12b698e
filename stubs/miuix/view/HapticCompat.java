// Stand-in for the maker's UI library: haptic feedback.
package miuix.view;

import android.view.View;

/**
 * Haptic feedback. Nothing is felt here: each call falls back to the view's own feedback.
 * a_2 is the haptic version.
 */
public final class HapticCompat {
    public static final String a_2 = "1.0";

    private HapticCompat() {
    }

    public static boolean performHapticFeedback(View view, int effect) {
        return view.performHapticFeedback(android.view.HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /** Plays effect, or fallback when effect is not supported. */
    public static boolean d(View view, int effect, int fallback) {
        return performHapticFeedback(view, effect);
    }

    public static void performHapticFeedbackAsync(View view, int effect, int fallback) {
        performHapticFeedback(view, effect);
    }
}
