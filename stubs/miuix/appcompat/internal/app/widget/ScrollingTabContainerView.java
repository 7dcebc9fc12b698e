// Stand-in for the maker's UI library: scrolling row of action bar tabs.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A horizontally scrolling row of tabs.
 */
public class ScrollingTabContainerView extends HorizontalScrollView {
    public ScrollingTabContainerView(Context context) {
        super(context);
    }

    public ScrollingTabContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab. */
    public static class TabView extends LinearLayout {
        public TabView(Context context) {
            super(context);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
