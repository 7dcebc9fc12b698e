// Stand-in for a UI library view with cached drawable state (invented name StateDrawableView; members as the app's code calls them).
package widget;

import android.content.Context;
import android.widget.FrameLayout;

/** A view that caches its drawable state; clearing the cache and refreshing redraws it. */
public class StateDrawableView extends FrameLayout {
    public int[] cachedState;

    public StateDrawableView(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        cachedState = getDrawableState();
    }
}
