// Stand-in for the maker's UI library: container of the action bar.
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the action bar view and draws its background; x is set while the background is
 * transparent.
 */
public class ActionBarContainer extends FrameLayout {
    public boolean x;
    private Drawable primaryBackground;

    public ActionBarContainer(Context context) {
        super(context);
    }

    public ActionBarContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrimaryBackground(Drawable background) {
        primaryBackground = background;
        if (!x) {
            setBackground(background);
        }
    }

    /** Clears the background while transparent (true), restores it otherwise. */
    public void h(boolean transparent) {
        setBackground(transparent ? null : primaryBackground);
    }
}
