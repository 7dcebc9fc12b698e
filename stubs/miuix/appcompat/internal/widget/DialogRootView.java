// Stand-in for the maker's UI library: root view of a dialog window.
package miuix.appcompat.internal.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Root of a dialog that tells c when the configuration changed; a is set while a layout pass is
 * pending.
 */
public class DialogRootView extends FrameLayout {
    public app.dialog.ConfigurationChangeListener c;
    public boolean a;

    public DialogRootView(Context context) {
        super(context);
    }

    public DialogRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        a = true;
        if (c != null) {
            c.onConfigurationChanged(newConfig, getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        a = false;
    }
}
