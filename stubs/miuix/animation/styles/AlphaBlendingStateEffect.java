// Stand-in for the maker's UI library: state-driven alpha of a background drawable.
package miuix.animation.styles;

import android.graphics.Canvas;

/**
 * Picks an alpha from the drawable state (pressed, hovered, focused, checked, activated) and
 * reports it to its observer at once.
 */
public class AlphaBlendingStateEffect {
    /** Receives the alpha to draw with. */
    public interface AlphaObserver {
        void onAlphaChanged(float alpha);
    }

    public float normalAlpha;
    public float pressedAlpha;
    public float hoveredAlpha;
    public float focusedAlpha;
    public float checkedAlpha;
    public float activatedAlpha;
    public float hoveredCheckedAlpha;
    private final AlphaObserver observer;
    private float current = -1f;

    public AlphaBlendingStateEffect(AlphaObserver observer) {
        this.observer = observer;
    }

    public void setEnableAnim(boolean enable) {
    }

    /** Starts from the normal alpha. */
    public void initStates() {
        current = normalAlpha;
        observer.onAlphaChanged(current);
    }

    public void draw(Canvas canvas) {
    }

    /** Returns true when the alpha changed. */
    public boolean onStateChange(int[] state) {
        boolean pressed = false, hovered = false, focused = false, checked = false, activated = false;
        for (int s : state) {
            if (s == android.R.attr.state_pressed) pressed = true;
            else if (s == android.R.attr.state_hovered) hovered = true;
            else if (s == android.R.attr.state_focused) focused = true;
            else if (s == android.R.attr.state_checked) checked = true;
            else if (s == android.R.attr.state_activated) activated = true;
        }
        float alpha;
        if (pressed) alpha = pressedAlpha;
        else if (hovered && (checked || activated)) alpha = hoveredCheckedAlpha;
        else if (hovered) alpha = hoveredAlpha;
        else if (focused) alpha = focusedAlpha;
        else if (checked) alpha = checkedAlpha;
        else if (activated) alpha = activatedAlpha;
        else alpha = normalAlpha;
        if (alpha == current) {
            return false;
        }
        current = alpha;
        observer.onAlphaChanged(alpha);
        return true;
    }

    public void jumpToCurrentState() {
    }
}
