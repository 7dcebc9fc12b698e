// Stand-in for the maker's UI library: edit text with a clear button.
package miuix.androidbasewidget.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

/**
 * Edit text with a clear button: q tells whether the button shows (there is text), n is its
 * drawable and s the accessibility helper of the button.
 */
public class ClearableEditText extends StateEditText {
    /** Drawable state of the pressed clear button. */
    public static final int[] t = {android.R.attr.state_pressed};

    public boolean q;
    public Drawable n;
    public a0.b_2 s;

    public ClearableEditText(Context context) {
        super(context);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
