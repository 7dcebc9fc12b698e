// Stand-in for the UI library's main-thread repost of a sheet animation (invented name).
package app.sheet;

/** Runs {@link AnimatedSheetPanel#animateSheet} on the main thread. */
public final class AnimateSheetRunnable implements Runnable {
    public final AnimatedSheetPanel panel;
    public final boolean dismiss;
    public final int action;

    public AnimateSheetRunnable(AnimatedSheetPanel panel, boolean dismiss, int action) {
        this.panel = panel;
        this.dismiss = dismiss;
        this.action = action;
    }

    @Override
    public void run() {
        panel.animateSheet(action, dismiss);
    }
}
