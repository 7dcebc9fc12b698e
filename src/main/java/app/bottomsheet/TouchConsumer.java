/*
 * Touch listener that reports every touch on its view as handled.
 */
package app.bottomsheet;

import android.view.MotionEvent;
import android.view.View;

public final class TouchConsumer
implements View.OnTouchListener {
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
