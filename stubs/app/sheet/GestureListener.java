// Stand-in for the UI library's sheet header gesture listener (invented name app.sheet.GestureListener).
package app.sheet;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A downward fling on the sheet's header dismisses the sheet when it is cancelable. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final AnimatedSheetPanel panel;

    public GestureListener(AnimatedSheetPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (panel.cancelable && velocityY > 0 && Math.abs(velocityY) > Math.abs(velocityX)) {
            return panel.c();
        }
        return false;
    }
}
