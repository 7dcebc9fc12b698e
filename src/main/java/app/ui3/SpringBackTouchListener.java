/*
 * Watches vertical finger movement over a drawer's recycler view and tells the drawer controller
 * whether the drag counts as upward. The event is never consumed: c returns false on every path,
 * and b and e do nothing. lastRawY carries the previous raw Y between calls.
 */
package app.ui3;

import android.view.MotionEvent;

import androidx.recyclerview.widget.V_2;

import com.miui.passwords.ui.view.DrawerDialogSpringBackRecyclerView;

import drawer.DrawerController;
import miuix.springback.view.SpringBackLayout;

public final class SpringBackTouchListener implements V_2 {
    public final DrawerDialogSpringBackRecyclerView recyclerView;
    public final DrawerController drawerController;
    public final SpringBackLayout springBackLayout;
    public float lastRawY;

    public SpringBackTouchListener(DrawerDialogSpringBackRecyclerView recyclerView, DrawerController drawerController, SpringBackLayout springBackLayout) {
        this.recyclerView = recyclerView;
        this.drawerController = drawerController;
        this.springBackLayout = springBackLayout;
    }

    @Override
    public final void b(MotionEvent event) {
    }

    @Override
    public final void e(boolean disallowIntercept) {
    }

    @Override
    public final boolean c(MotionEvent ev) {
        switch (ev.getAction()) {
            // Action codes 0 and 1 are MotionEvent ACTION_DOWN and ACTION_UP. Both reset lastRawY,
            // so the first move is measured from the touch point.
            case 0:
            case 1: {
                this.lastRawY = ev.getRawY();
                return false;
            }
            case 2: {
                // Raw Y grows downward on screen, so a negative dy means the finger moved up.
                float rawY = ev.getRawY();
                float dy = rawY - this.lastRawY;
                this.lastRawY = rawY;
                // While the list is pulled below the spring-back layout's content top, a downward move still counts as up
                if (dy >= 0.0f) {
                    int[] recyclerViewXY = new int[2];
                    this.recyclerView.getLocationInWindow(recyclerViewXY);
                    int[] springBackLayoutXY = new int[2];
                    this.springBackLayout.getLocationInWindow(springBackLayoutXY);
                    // Example: the recycler at window y 400 with top 100 gives 300, and the
                    // spring-back layout at y 200 with 50 px top padding gives 250. Since 300 is
                    // greater than 250, the drag is reported as upward.
                    if (recyclerViewXY[1] - this.recyclerView.getTop() > springBackLayoutXY[1] + this.springBackLayout.getPaddingTop()) {
                        this.drawerController.setDragDirection(true);
                        return false;
                    }
                }
                // A zero dy that fails the check above is reported as not upward. Other actions,
                // such as cancel, fall through without changing lastRawY.
                this.drawerController.setDragDirection(dy < 0.0f);
                return false;
            }
        }
        return false;
    }
}
