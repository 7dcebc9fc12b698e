// Stand-in for the maker's UI library: frame layout with rounded corners.
package miuix.smooth;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame layout with a corner radius; the corners are not clipped here.
 */
public class SmoothFrameLayout2 extends FrameLayout {
    private float cornerRadius;

    public SmoothFrameLayout2(Context context) {
        super(context);
    }

    public SmoothFrameLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmoothFrameLayout2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

}
