// Stand-in for the maker's UI library: layout that springs back after overscroll.
package miuix.springback.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame around a scrolling view. Overscroll does nothing visible here; i() and k() turn the
 * spring back on and off.
 */
public class SpringBackLayout extends FrameLayout {
    private boolean springBackEnabled = true;

    public SpringBackLayout(Context context) {
        super(context);
    }

    public SpringBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns the spring back on. */
    public void i() {
        setSpringBackEnable(true);
    }

    /** Turns the spring back off. */
    public void k() {
        setSpringBackEnable(false);
    }

    public void setSpringBackEnable(boolean enable) {
        springBackEnabled = enable;
    }

}
