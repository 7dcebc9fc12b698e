// Stand-in for a UI library popup layout listener (invented name AnchorLayoutListener; members as the app's code calls them).
package app.popup;

import android.view.View;

/** Told when the popup view is laid out; the popup follows its anchor through onViewChanged. */
public final class AnchorLayoutListener implements View.OnLayoutChangeListener {
    public final PopupHelper helper;
    public final View anchorView;

    public AnchorLayoutListener(PopupHelper helper, View anchorView) {
        this.helper = helper;
        this.anchorView = anchorView;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a real size change of the popup matters; equal sizes are ignored.
        if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
            if (oldRight - oldLeft > 0 && helper.owner.isShowing()) {
                helper.owner.onViewChanged(anchorView);
            }
        }
    }
}
