// Stand-in for a UI library card touch listener (invented name CardTouchListener; members as the app's code calls them).
package app.touch;

import android.view.MotionEvent;
import android.view.View;

/** Touch listener of card rows (kind 3): it moves the pressed highlight to the touch point. */
public final class CardTouchListener implements View.OnTouchListener {
    public final int kind;

    public CardTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        view.drawableHotspotChanged(event.getX(), event.getY());
        return false;
    }
}
