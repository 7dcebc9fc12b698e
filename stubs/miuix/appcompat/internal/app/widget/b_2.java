// Stand-in for the maker's UI library: base of the action bar views.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of the bars at the top of a page: an expand state (0 collapsed, 1 expanded) that the user
 * or the code can set, and the listeners told of bar animations (s).
 */
public class b_2 extends FrameLayout {
    public CopyOnWriteArrayList s;
    public int expandState;
    public boolean resizable = true;

    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandState(int state) {
        expandState = state;
        requestLayout();
    }

    /** Sets the expand state as if the user had dragged the bar. */
    public void setExpandStateByUser(int state) {
        setExpandState(state);
    }

    public int getExpandState() {
        return expandState;
    }

    public void setResizable(boolean resizable) {
        this.resizable = resizable;
    }

    /** Posted after a bar animation: lays the bar out again. */
    public void o() {
        requestLayout();
    }
}
