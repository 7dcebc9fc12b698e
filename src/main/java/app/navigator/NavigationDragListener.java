/*
 * Keeps the navigation layout's V flag in step with drag start and end, and does nothing else with
 * drag events.
 */
package app.navigator;

import android.view.DragEvent;
import android.view.View;

import miuix.navigator.MiuixNavigationLayout;

public final class NavigationDragListener implements View.OnDragListener {
    public final MiuixNavigationLayout navigationLayout;

    public NavigationDragListener(MiuixNavigationLayout miuixNavigationLayout) {
        this.navigationLayout = miuixNavigationLayout;
    }

    @Override // android.view.View.OnDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
        miuixNavigationLayout.getClass();
        int action = dragEvent.getAction();
        // Android only sends later drag events to a view that returns true from STARTED. ENDED
        // also returns true, and every other action, drops included, returns false.
        boolean handled = true;
        // Track whether a drag is in progress; only start and end events are consumed
        if (action != DragEvent.ACTION_DRAG_STARTED) {
            if (action != DragEvent.ACTION_DRAG_ENDED) {
                handled = false;
            } else {
                miuixNavigationLayout.V = false;
            }
        } else {
            miuixNavigationLayout.V = true;
        }
        return handled;
    }
}
