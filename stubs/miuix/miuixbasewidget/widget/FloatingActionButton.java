// Stand-in for the maker's UI library: floating action button.
package miuix.miuixbasewidget.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round button floating over the content. j is the shadow alpha (0 to 255), b the helper that
 * applies it.
 */
public class FloatingActionButton extends ImageView {
    public int j = 255;
    public app.ui.callbacks.FabAlphaHelper b;
    private int shadowRadius;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shadowRadius = (int) (8 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setFocusable(true);
    }

    /** The shadow radius in pixels. */
    public static int a(FloatingActionButton fab) {
        return fab.shadowRadius;
    }
}
