// Stand-in for the maker's UI library: button.
package miuix.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import miuix.animation.IFolme;

/**
 * A plain button. h_2 gives its state drawables, n its animation handle; d and l are the
 * flags the app's callbacks read and write.
 */
public class Button extends android.widget.Button {
    /** Animated property of the button background. */
    public static app.popup.AnimationProperty q;

    public camera.ButtonStateSource h_2;
    public IFolme n;
    public boolean d;
    public boolean l;

    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Redraws after the background animation ended. */
    public void a() {
        invalidate();
    }
}
