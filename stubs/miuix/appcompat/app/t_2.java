// Stand-in for the maker's UI library: action bar delegate of an activity.
package miuix.appcompat.app;

import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import menu.PanelMenu;
import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;
import miuix.appcompat.internal.app.widget.o_2;

/**
 * Puts an activity's content under an action bar (unless the theme asks for no title), builds
 * the options menu into the bar and hands clicked items back to the activity. a_2 is the
 * activity; G is the delegate owning the window (this one). l tells whether the activity has an
 * options menu, S whether the menu needs rebuilding; I whether the activity asked for the
 * floating window mode, which H() never reports here.
 */
public class t_2 implements z6.a {
    public final r_2 a_2;
    public final t_2 G = this;
    public boolean l = true;
    public boolean S;
    public boolean I;
    private ActionBarOverlayLayout overlay;
    private o_2 actionBar;
    private PanelMenu menu;

    public t_2(r_2 activity) {
        this.a_2 = activity;
    }

    /** True when the activity shows in a floating window; never here. */
    public boolean H() {
        return false;
    }

    /** Asks for the floating window mode. */
    public void G(boolean floating) {
        I = floating;
    }

    /** The action bar, or null when the theme has none or no content was set yet. */
    public c_2 getActionBar() {
        return actionBar;
    }

    /** The root of the content (the overlay layout, or the plain content view). */
    public View getRoot() {
        return overlay;
    }

    private boolean wantsActionBar() {
        TypedArray a = a_2.obtainStyledAttributes(new int[]{android.R.attr.windowNoTitle});
        boolean noTitle = a.getBoolean(0, false);
        a.recycle();
        return !noTitle && !a_2.getWindow().hasFeature(Window.FEATURE_NO_TITLE);
    }

    /** Wraps view under an action bar and returns what goes into the window. */
    View wrap(View view) {
        if (!wantsActionBar()) {
            return view;
        }
        if (overlay == null) {
            overlay = new ActionBarOverlayLayout(a_2);
            overlay.setCallback(a_2);
            actionBar = new o_2(a_2, overlay);
            actionBar.setTitle(String.valueOf(a_2.getTitle()));
            overlay.a_2.setItemHandler(item -> a_2.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item));
        }
        overlay.setContent(view);
        S = true;
        return overlay;
    }

    View inflate(int layoutResId) {
        ViewGroup parent = new android.widget.FrameLayout(a_2);
        return LayoutInflater.from(a_2).inflate(layoutResId, parent, false);
    }

    /** A new menu for the options panel. */
    public PanelMenu k() {
        return new PanelMenu(a_2);
    }

    /** Shows menu in the action bar; null clears it. */
    public void z(PanelMenu menu) {
        this.menu = menu;
        if (overlay != null) {
            overlay.a_2.setMenu(menu);
        }
    }

    /** Builds the options menu from the activity and shows it. */
    public void invalidateMenu() {
        S = false;
        if (overlay == null) {
            return;
        }
        PanelMenu panelMenu = k();
        if (!l || !r_2.f0(a_2, Window.FEATURE_OPTIONS_PANEL, panelMenu)
                || !r_2.g0(a_2, Window.FEATURE_OPTIONS_PANEL, null, panelMenu)) {
            z(null);
            return;
        }
        z(panelMenu);
    }
}
