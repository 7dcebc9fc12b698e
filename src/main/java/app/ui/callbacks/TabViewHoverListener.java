/*
 * Hover listener attached to a FilterSortView.TabView; it reads TabView.k and the tab view, then
 * returns false, so hover events are never consumed here.
 */
package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import miuix.miuixbasewidget.widget.FilterSortView;

public final class TabViewHoverListener implements View.OnHoverListener {
    public final FilterSortView.TabView tabView;

    public TabViewHoverListener(FilterSortView.TabView tabView) {
        this.tabView = tabView;
    }

    @Override
    public final boolean onHover(View view, MotionEvent motionEvent) {
        int k = FilterSortView.TabView.k;
        this.tabView.getClass();
        return false;
    }
}
