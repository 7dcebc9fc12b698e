// Stand-in for a UI library popup background layer (invented name PopupBackgroundLayout; members as the app's code calls them).
package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.widget.FrameLayout;

/**
 * A layer of the animated popup. Its content bounds (left, top, right, bottom in its own
 * coordinates) clip what it draws once applied; the corner radius is only kept, since shadows and
 * rounded outlines do nothing visible here.
 */
public class PopupBackgroundLayout extends FrameLayout {
    public final AnimatedListPopup owner;
    public final Rect contentBounds = new Rect();
    public float radius;

    public PopupBackgroundLayout(AnimatedListPopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setContentBounds(int left, int top, int right, int bottom) {
        contentBounds.set(left, top, right, bottom);
    }

    /** Clips drawing to the content bounds. */
    public void applyContentBounds() {
        setClipBounds(new Rect(contentBounds));
    }
}
