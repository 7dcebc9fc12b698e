// Stand-in for the UI library's floating-sheet follow-up actions (invented name app.sheet.SheetActionRunnable).
package app.sheet;

/**
 * Runs after a sheet animation ended: action 2 (dismissed) finishes the activity; action 1
 * (shown) needs no follow-up.
 */
public final class SheetActionRunnable implements Runnable {
    public final AnimatedSheetPanel panel;
    public final int action;

    public SheetActionRunnable(AnimatedSheetPanel panel, int action) {
        this.panel = panel;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            panel.activity.j0();
        }
    }
}
