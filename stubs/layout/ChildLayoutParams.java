// Stand-in for the AndroidX coordinator-layout child layout params (invented name ChildLayoutParams; members as the app's code calls them).
package layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** Layout params of a coordinator's child: margins plus the behavior attached to the child. */
public class ChildLayoutParams extends ViewGroup.MarginLayoutParams {
    public coordinator.LayoutBehavior behavior;

    public ChildLayoutParams(int width, int height) {
        super(width, height);
    }

    public ChildLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
