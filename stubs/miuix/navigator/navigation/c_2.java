// Stand-in for the maker's UI library: the navigation panel view.
package miuix.navigator.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * View of the navigation panel; b is its content view.
 */
public class c_2 extends FrameLayout {
    public View b;

    public c_2(Context context) {
        super(context);
        b = this;
    }

    public c_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        b = this;
    }
}
