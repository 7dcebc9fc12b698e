// Stand-in for a UI library bottom-sheet offset task (invented name OffsetRunnable; members as the app's code calls them).
package app.widget;

import android.view.View;

/** Moves a sheet view to its offset from the top when run. */
public class OffsetRunnable implements Runnable {
    public final View view;
    public int offset;

    public OffsetRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        int delta = offset - view.getTop();
        if (delta != 0) {
            view.offsetTopAndBottom(delta);
        }
    }
}
