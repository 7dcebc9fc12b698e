// Stand-in for the UI library's card drawable constant state (invented name cardstate.CardConstantState).
package cardstate;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.miui.support.drawable.CardStateDrawable;

/** The colour, corner radius, per-state alphas and size a card drawable is rebuilt from. */
public class CardConstantState extends Drawable.ConstantState {
    public int color;
    public int cornerRadius;
    public float normalAlpha;
    public float pressedAlpha;
    public float hoveredAlpha;
    public float focusedAlpha;
    public float activatedAlpha;
    public float checkedAlpha;
    public float hoveredCheckedAlpha;
    public int intrinsicWidth = -1;
    public int intrinsicHeight = -1;

    public CardConstantState() {
    }

    /** A copy of another state. */
    public CardConstantState(CardConstantState other) {
        color = other.color;
        cornerRadius = other.cornerRadius;
        normalAlpha = other.normalAlpha;
        pressedAlpha = other.pressedAlpha;
        hoveredAlpha = other.hoveredAlpha;
        focusedAlpha = other.focusedAlpha;
        activatedAlpha = other.activatedAlpha;
        checkedAlpha = other.checkedAlpha;
        hoveredCheckedAlpha = other.hoveredCheckedAlpha;
        intrinsicWidth = other.intrinsicWidth;
        intrinsicHeight = other.intrinsicHeight;
    }

    @Override
    public Drawable newDrawable() {
        return new CardStateDrawable(this, null);
    }

    @Override
    public Drawable newDrawable(Resources res) {
        return new CardStateDrawable(this, res);
    }

    @Override
    public int getChangingConfigurations() {
        return 0;
    }
}
