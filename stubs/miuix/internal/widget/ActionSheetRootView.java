// Stand-in for the maker's UI library: root view of an action sheet.
package miuix.internal.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of an action sheet. b gives the anchor view, g is the anchor's last known location,
 * a_2 turns on debug logs; a() lays the sheet out again at the anchor.
 */
public class ActionSheetRootView extends FrameLayout {
    public S5.b_2 b;
    public final Point g = new Point();
    public boolean a_2;
    private Object configurationChangedCallback;
    private Object contentController;

    public ActionSheetRootView(Context context) {
        super(context);
    }

    public ActionSheetRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the callback told of configuration changes. */
    public void setConfigurationChangedCallback(Object callback) {
        this.configurationChangedCallback = callback;
    }

    /** Sets the controller that fills and places the sheet content. */
    public void setContentController(Object controller) {
        this.contentController = controller;
    }


    /** Notes the anchor's location and lays the sheet out again. */
    public void a() {
        if (b != null && b.e() != null) {
            int[] loc = new int[2];
            b.e().getLocationInWindow(loc);
            g.set(loc[0], loc[1]);
        }
        requestLayout();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        requestLayout();
    }
}
