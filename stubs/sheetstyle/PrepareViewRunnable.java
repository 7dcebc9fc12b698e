// Stand-in for the UI library's deferred view preparation (invented name sheetstyle.PrepareViewRunnable).
package sheetstyle;

import android.view.View;

/** Prepares a view for the sheet animation once it is laid out (kind 0). */
public final class PrepareViewRunnable implements Runnable {
    public final View view;
    public final int kind;

    public PrepareViewRunnable(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        SheetAnimations.prepareView(view);
    }
}
