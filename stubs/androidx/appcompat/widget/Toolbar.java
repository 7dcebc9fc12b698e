// Stand-in for AppCompat Toolbar (obfuscated members as the app's code uses them).
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A toolbar (a platform Toolbar) with its action menu view ({@link #a_2}) and the menu providers
 * that add to its menu ({@link #L}).
 */
public class Toolbar extends android.widget.Toolbar {
    /** Keeps the providers contributing menu items. */
    public static class MenuHostHelper {
        public final CopyOnWriteArrayList<Object> menuProviders = new CopyOnWriteArrayList<>();
    }

    /** The action menu view. */
    public final ActionMenuView a_2;
    public final MenuHostHelper L = new MenuHostHelper();

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        a_2 = new ActionMenuView(context);
    }
}
