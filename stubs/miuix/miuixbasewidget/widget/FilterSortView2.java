// Stand-in for the maker's UI library: row of filter tabs (second style).
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one activated.
 */
public class FilterSortView2 extends LinearLayout {
    public FilterSortView2(Context context) {
        super(context);
    }

    public FilterSortView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One tab; its label has the id text1. */
    public static class TabView extends LinearLayout {
        public TabView(Context context) {
            this(context, null);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TextView label = new TextView(context);
            label.setId(android.R.id.text1);
            addView(label);
        }

        /** A click: activates the tab (and no sibling), then calls the listener. */
        public static void a(TabView tab, View.OnClickListener listener, View v) {
            if (tab.getParent() instanceof android.view.ViewGroup) {
                android.view.ViewGroup parent = (android.view.ViewGroup) tab.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setActivated(parent.getChildAt(i) == tab);
                }
            } else {
                tab.setActivated(true);
            }
            if (listener != null) {
                listener.onClick(v);
            }
        }
    }
}
