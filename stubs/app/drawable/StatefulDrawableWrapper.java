// Stand-in for the UI library's state-merging drawable wrapper (invented name app.drawable.StatefulDrawableWrapper).
package app.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

/** Wraps a drawable and adds extra state flags to every state it receives. */
public class StatefulDrawableWrapper extends DrawableWrapper {
    private int[] extraState = new int[0];

    public StatefulDrawableWrapper(Drawable drawable) {
        super(drawable);
    }

    /** Sets the extra states and reapplies the current state. */
    public void setExtraState(int[] states) {
        extraState = states == null ? new int[0] : states.clone();
        onStateChange(getState());
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        Drawable inner = getDrawable();
        if (inner == null) {
            return false;
        }
        int[] merged = new int[state.length + extraState.length];
        System.arraycopy(state, 0, merged, 0, state.length);
        System.arraycopy(extraState, 0, merged, state.length, extraState.length);
        return inner.setState(merged);
    }
}
