// Stand-in for the maker's UI library: row of filter tabs.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of tabs, one selected.
 */
public class FilterSortView extends LinearLayout {
    public FilterSortView(Context context) {
        super(context);
    }

    public FilterSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * One tab: a_2 its label; c tells whether the tab sorts (d descending, e whether the
     * direction may change).
     */
    public static class TabView extends LinearLayout {
        /** Hover effect kind. */
        public static int k = 0;
        public TextView a_2;
        public boolean c;
        public boolean d;
        public boolean e = true;
        private L6.a haptics;

        public TabView(Context context) {
            this(context, null);
        }

        public TabView(Context context, AttributeSet attrs) {
            super(context, attrs);
            a_2 = new TextView(context);
            addView(a_2);
        }

        /** Sets the sort direction. */
        public static void a(TabView tab, boolean descending) {
            tab.d = descending;
            tab.refreshDrawableState();
        }

        /** The haptic helper of the tab. */
        public static L6.a b(TabView tab) {
            if (tab.haptics == null) {
                tab.haptics = new L6.a(tab.getContext());
            }
            return tab.haptics;
        }

        /** Selects the tab and unselects its siblings. */
        public static void c(TabView tab) {
            if (tab.getParent() instanceof android.view.ViewGroup) {
                android.view.ViewGroup parent = (android.view.ViewGroup) tab.getParent();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    parent.getChildAt(i).setSelected(parent.getChildAt(i) == tab);
                }
            } else {
                tab.setSelected(true);
            }
        }
    }
}
