// Stand-in for the UI library's sheet animation listener (invented name app.sheet.SheetAnimListener).
package app.sheet;

import java.lang.ref.WeakReference;

import miuix.animation.listener.TransitionListener;

/** Hands the end of a sheet animation to the panel once; the panel is held weakly. */
public final class SheetAnimListener extends TransitionListener {
    public boolean finished;
    public WeakReference<AnimatedSheetPanel> panelRef;
    /** Whether this is the dismiss animation. */
    public boolean animate;
    /** The target translation of the animation. */
    public int translationY;

    @Override
    public void onComplete(Object toTag) {
        finish(toTag);
    }

    @Override
    public void onCancel(Object toTag) {
        finish(toTag);
    }

    private void finish(Object toTag) {
        if (finished) {
            return;
        }
        finished = true;
        AnimatedSheetPanel panel = panelRef != null ? panelRef.get() : null;
        if (panel != null && toTag != null) {
            AnimatedSheetPanel.handleAnimEvent(panel, toTag);
        }
    }
}
