// Stand-in for a UI library card-row styler (invented name CardAnimator; members as the app's code calls them).
package animation;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Rounds a card row's corners for its place in the group: 1 single (all corners), 2 first (top),
 * 3 middle (none), 4 last (bottom). Only a shape background can be rounded; others are kept.
 */
public final class CardAnimator {
    private CardAnimator() {
    }

    public static void applyState(View view, int state, float radius) {
        Drawable background = view.getBackground();
        if (background instanceof GradientDrawable) {
            ((GradientDrawable) background.mutate()).setCornerRadii(radii(state, radius));
        }
    }

    /** Corner radii (top-left, top-right, bottom-right, bottom-left, x and y each) for a state. */
    public static float[] radii(int state, float r) {
        boolean top = state == 1 || state == 2;
        boolean bottom = state == 1 || state == 4;
        float t = top ? r : 0f;
        float b = bottom ? r : 0f;
        return new float[]{t, t, t, t, b, b, b, b};
    }
}
