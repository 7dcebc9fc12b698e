// Stand-in for the maker's UI library: recycler view with spring overscroll.
package miuix.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A recycler view; the spring overscroll does nothing visible here.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    private boolean springEnabled;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSpringEnabled(boolean enabled) {
        springEnabled = enabled;
    }


    /** Scrolls smoothly to position (at once here). */
    public void m0(int position) {
        scrollToPosition(position);
    }

    /** Scrolls to position. */
    public void o0(int position) {
        scrollToPosition(position);
    }
}
