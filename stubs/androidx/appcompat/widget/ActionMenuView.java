// Stand-in for AppCompat ActionMenuView (obfuscated members as the app's code uses them).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import widget.MenuController;

/** A toolbar's row of action items; {@link #w} presents its menu and overflow. */
public class ActionMenuView extends LinearLayout {
    /** The menu presenter (null until a menu is shown). */
    public MenuController w;

    public ActionMenuView(Context context) {
        super(context);
    }

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
