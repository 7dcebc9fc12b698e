// Stand-in for a UI library split action bar (invented name SplitActionBarView; members as the app's code calls them).
package app.widget;

import android.content.Context;
import android.widget.FrameLayout;

/** The bottom (split) part of an action bar. */
public class SplitActionBarView extends FrameLayout {
    public SplitActionBarView(Context context) {
        super(context);
    }
}
