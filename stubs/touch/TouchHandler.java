// Stand-in for a UI library touch listener (invented name TouchHandler; members as the app's code calls them).
package touch;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener of a popup list (kind 1); it leaves every touch to the list. */
public final class TouchHandler implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
