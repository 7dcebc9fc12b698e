// Stand-in for a UI library drag listener (invented name RunnableDragListener; members as the app's code calls them).
package app.drag;

import android.view.DragEvent;
import android.view.View;

/** Accepts drags over its view and runs its runnable whenever a drag ends. */
public class RunnableDragListener implements View.OnDragListener {
    public final Runnable runnable;

    public RunnableDragListener(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DRAG_ENDED && runnable != null) {
            runnable.run();
        }
        return true;
    }
}
