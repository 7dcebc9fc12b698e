// Stand-in for the maker's UI library: hover listener.
package Q5;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hover listener of a given kind; it marks the view hovered and never consumes the event.
 */
public class a implements View.OnHoverListener {
    public final int kind;

    public a(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onHover(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_HOVER_ENTER) {
            v.setHovered(true);
        } else if (action == MotionEvent.ACTION_HOVER_EXIT) {
            v.setHovered(false);
        }
        return false;
    }
}
