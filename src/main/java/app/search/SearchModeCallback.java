/*
 * Animates the nested header while the search bar shows and hides. d(true) switches the header
 * into search mode and saves its current scrolling progress and target. g then moves the header
 * between those two saved values on each animation step. c(true) pins the header at the target,
 * and c(false) returns it to the saved progress and leaves search mode. d must run before g and c
 * so that the saved values are current.
 */
package app.search;

import miuix.nestedheader.widget.NestedHeaderLayout;

public final class SearchModeCallback implements miuix.view.a {
    public int savedProgress;
    public int savedTarget;

    public final SearchActionModeCallback host;

    public SearchModeCallback(SearchActionModeCallback host) {
        this.host = host;
        // Both positions start at 0, so g moves the header to 0 if d has not yet run.
        savedProgress = 0;
        savedTarget = 0;
    }

    @Override
    public final void c(boolean visible) {
        SearchActionModeCallback host = this.host;
        // When hiding, the header returns to where it was before search and its trigger view is
        // shown again.
        if (!visible) {
            NestedHeaderLayout header = host.headerLayout;
            header.l = savedProgress;
            header.j(header.l);
            host.headerLayout.setTriggerViewVisible(true);
            host.headerLayout.setInSearchMode(false);
        } else {
            NestedHeaderLayout header = host.headerLayout;
            header.l = savedTarget;
            header.j(savedTarget);
        }
    }

    @Override
    public final void d(boolean visible) {
        if (visible) {
            SearchActionModeCallback host = this.host;
            NestedHeaderLayout header = host.headerLayout;
            boolean triggerVisible = header.getTriggerViewVisible();
            if (triggerVisible) {
                boolean headerVisible = header.getHeaderViewVisible();
                // Auto-close is requested only when the trigger view is visible and the header is
                // already scrolled to at least its target, or, if the header view is hidden, to
                // zero or beyond.
                if ((headerVisible && header.getScrollingProgress() >= header.getScrollingTo()) || (!header.getHeaderViewVisible() && header.getScrollingProgress() >= 0)) {
                    host.headerLayout.setAutoTriggerClose(true);
                }
            }
            host.headerLayout.setInSearchMode(true);
            // Saved after search mode is set, for g and c to move between.
            savedProgress = host.headerLayout.getScrollingProgress();
            savedTarget = host.headerLayout.getScrollingTo();
        }
    }

    @Override
    public final void g(float fraction, boolean entering) {
        // Leaving runs the fraction backwards: with progress 0, target 200 and fraction 0.25,
        // entering gives 50 while leaving gives 150.
        if (!entering) {
            fraction = 1.0F - fraction;
        }
        // Scale the distance between the saved positions by the animation fraction
        int current = savedProgress + (int)((float)(savedTarget - savedProgress) * fraction);
        NestedHeaderLayout header = host.headerLayout;
        header.l = current;
        header.j(current);
    }
}
