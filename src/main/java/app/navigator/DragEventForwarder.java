/*
 * Records on the navigation layout whether a drag is under way, then passes each drag event on to
 * the inherited RunnableDragListener handling, which was built around a NavigationRunnable.
 */
package app.navigator;

import android.view.DragEvent;
import android.view.View;

import app.drag.RunnableDragListener;

import miuix.navigator.MiuixNavigationLayout;

public final class DragEventForwarder extends RunnableDragListener {
    public final MiuixNavigationLayout navigationLayout;

    public DragEventForwarder(MiuixNavigationLayout miuixNavigationLayout, NavigationRunnable navigationRunnable) {
        super(navigationRunnable);
        this.navigationLayout = miuixNavigationLayout;
    }

    @Override // app.drag.RunnableDragListener
    public final boolean onDrag(View view, DragEvent dragEvent) {
        int action = dragEvent.getAction();
        MiuixNavigationLayout miuixNavigationLayout = this.navigationLayout;
        // Track whether a drag is in progress before delegating
        if (action != DragEvent.ACTION_DRAG_STARTED) {
            // V becomes true on STARTED and false only on ENDED. Every other action leaves it as
            // it was.
            if (action == DragEvent.ACTION_DRAG_ENDED) {
                miuixNavigationLayout.V = false;
            }
        } else {
            miuixNavigationLayout.V = true;
        }
        // The flag is updated before delegating, so the parent handler already sees V set for this
        // event.
        return super.onDrag(view, dragEvent);
    }
}
