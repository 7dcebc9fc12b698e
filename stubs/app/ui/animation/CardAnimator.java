// Stand-in for a UI library card-row styler (invented name CardAnimator; members as the app's code calls them).
package app.ui.animation;

import android.view.View;

/** Rounds a card row's corners for its place in the group, as animation.CardAnimator does. */
public final class CardAnimator {
    private CardAnimator() {
    }

    public static void applyCornerRadius(View view, int type, float radius) {
        animation.CardAnimator.applyState(view, type, radius);
    }
}
