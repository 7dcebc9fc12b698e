/*
 * Wraps a tab's click listener: it first updates the tab through FilterSortView.TabView helpers,
 * then calls the wrapped listener, and then plays haptic feedback.
 */
package app.ui.callbacks;

import android.view.View;

import miuix.miuixbasewidget.widget.FilterSortView;
import miuix.view.HapticCompat;

public final class TabClickListener implements View.OnClickListener {

    public final FilterSortView.TabView tabView;
    public final View.OnClickListener listener;

    public TabClickListener(FilterSortView.TabView tab, View.OnClickListener l) {
        this.tabView = tab;
        this.listener = l;
    }

    @Override
    public void onClick(View view) {
        FilterSortView.TabView tab = this.tabView;
        // Which helper runs depends only on the tab's c and e flags, and the wrapped listener
        // below is called in every case.
        if (tab.c) {
            if (tab.e) {
                FilterSortView.TabView.a(tab, !tab.d);
            }
        } else {
            FilterSortView.TabView.c(tab);
        }
        this.listener.onClick(view);
        // Only an exact match of HapticCompat.a_2 with "2.0" uses the tab's own feedback call; any
        // other value uses the generic haptic path.
        if (HapticCompat.a_2.equals("2.0")) {
            FilterSortView.TabView.b(tab).a(204);
        } else {
            HapticCompat.performHapticFeedback(view, miuix.view.g_2.k);
        }
    }
}
