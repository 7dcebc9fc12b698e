// Stand-in for the UI library's delayed fade-in of a sheet (invented name app.sheet.FadeInRunnable).
package app.sheet;

/** Restores the sheet wrapper's alpha. */
public final class FadeInRunnable implements Runnable {
    public final AnimatedSheetPanel panel;
    public final float alpha;

    public FadeInRunnable(AnimatedSheetPanel panel, float alpha) {
        this.panel = panel;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        if (panel.roundedLayout != null) {
            panel.roundedLayout.setAlpha(alpha);
        }
    }
}
