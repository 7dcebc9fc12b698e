// Stand-in for the maker's UI library: action bar delegate of a fragment.
package miuix.appcompat.app;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;

import menu.PanelMenu;
import miuix.appcompat.internal.app.widget.ActionBarContextView;
import miuix.appcompat.internal.app.widget.ActionBarOverlayLayout;
import miuix.appcompat.internal.app.widget.SearchActionModeView;
import miuix.appcompat.internal.app.widget.o_2;

/**
 * Gives a fragment (C) its own action bar: when the fragment's theme (F) has a title bar, the
 * fragment's view goes under an ActionBarOverlayLayout (E). The menu the fragment builds shows in
 * that bar and clicked items go back to the fragment. Action modes (L) show over the bar. a_2 is
 * the activity, d_2 the running action mode, H the pending menu flags, l whether the fragment has
 * a menu, M whether the menu was invalidated.
 */
public class B_2 implements A5.c_2, z6.a {
    public final F_2 C;
    public Activity a_2;
    public View E;
    public int F;
    public int H;
    public boolean l = true;
    public boolean M;
    public ActionMode d_2;
    private ActionBarOverlayLayout overlay;
    private o_2 actionBar;
    private View nestedHeader;

    public B_2(F_2 fragment) {
        this.C = fragment;
    }

    /** The context of the fragment's views, themed with F when set. */
    public Context n() {
        Context base = a_2;
        if (base == null && C instanceof z_2) {
            base = ((z_2) C).b0();
        }
        if (base != null && F != 0) {
            return new android.view.ContextThemeWrapper(base, F);
        }
        return base;
    }

    public MenuInflater o() {
        return new MenuInflater(n());
    }

    /** True when the fragment has its own action bar. */
    public boolean M() {
        return actionBar != null;
    }

    /** The fragment's action bar, made on first use when the theme has one (also before the view). */
    public c_2 getActionBar() {
        prepareBar();
        return actionBar;
    }

    /** Uses the action bar given (by a page that shares its owner's bar). */
    public void R(c_2 bar) {
        if (bar instanceof o_2) {
            actionBar = (o_2) bar;
        }
    }

    private boolean wantsActionBar(Context context) {
        if (F == 0 || context == null) {
            return false;
        }
        TypedArray a = context.obtainStyledAttributes(F, new int[]{android.R.attr.windowNoTitle});
        boolean noTitle = a.getBoolean(0, false);
        a.recycle();
        return !noTitle;
    }

    /**
     * Makes the action bar (when the theme has one) before the fragment makes its view, so the
     * fragment's view code can already set the bar up.
     */
    public void prepareBar() {
        Context context = n();
        if (overlay != null || context == null || !wantsActionBar(context)) {
            return;
        }
        overlay = new ActionBarOverlayLayout(context);
        actionBar = new o_2(context, overlay);
        // Like the activity's own bar, the fragment's bar starts with the activity's title.
        Context owner = a_2 != null ? a_2 : C instanceof z_2 ? ((z_2) C).b0() : null;
        if (owner instanceof Activity) {
            actionBar.setTitle(String.valueOf(((Activity) owner).getTitle()));
        }
        overlay.a_2.setItemHandler(this::onItemClick);
    }

    /** Drops the bar of a destroyed view; the next view gets a new one. */
    public void releaseBar() {
        overlay = null;
        actionBar = null;
    }

    /**
     * Puts content under an action bar when the theme has one and returns the root to show;
     * otherwise content itself.
     */
    public View wrap(View content) {
        Context context = n();
        if (content == null || !wantsActionBar(context)) {
            E = content;
            return content;
        }
        prepareBar();
        overlay.setContent(content);
        E = overlay;
        return overlay;
    }

    private boolean onItemClick(MenuItem item) {
        if (C instanceof z_2) {
            return ((z_2) C).onOptionsItemSelected(item);
        }
        return false;
    }

    /** A new menu for the fragment. */
    public PanelMenu k() {
        return new PanelMenu(n());
    }

    /** Shows menu in the bar; null clears it. */
    public void z(PanelMenu menu) {
        if (overlay != null) {
            overlay.a_2.setMenu(menu);
        }
    }

    /** Rebuilds the menu from the fragment. */
    public void invalidateMenu() {
        M = false;
        if (overlay == null) {
            return;
        }
        if (!l) {
            z(null);
            return;
        }
        PanelMenu menu = k();
        if (C.onCreatePanelMenu(0, menu)) {
            C.x();
            z(menu);
        } else {
            z(null);
        }
        H &= ~0x11;
    }

    /** Starts an action mode over the bar. */
    public ActionMode L(ActionMode.Callback callback) {
        Context context = n();
        if (context == null || overlay == null) {
            return null;
        }
        app.ui2.ActionModeWrapper mode;
        View view;
        if (callback instanceof miuix.view.l_2) {
            view = new SearchActionModeView(context);
            mode = new app.ui2.SearchActionModeWrapper(context, new app.navigator.ActionModeCallbackWrapper(overlay, callback, 1));
        } else {
            view = new ActionBarContextView(context);
            mode = new app.ui2.ActionBarContextActionMode(context, new app.navigator.ActionModeCallbackWrapper(overlay, callback, 1));
        }
        WeakReference<View> ref = new WeakReference<>(view);
        mode.viewRef = ref;
        mode.b = ref;
        overlay.showModeView(view);
        if (!mode.start()) {
            overlay.a_2.K(false);
            return null;
        }
        overlay.k = mode;
        d_2 = mode;
        if (view instanceof ActionBarContextView) {
            // The edit bar's two buttons act as the mode's items button1 and button2.
            ActionBarContextView bar = (ActionBarContextView) view;
            app.ui2.ActionModeWrapper started = mode;
            for (android.widget.Button button : new android.widget.Button[]{bar.M, bar.N}) {
                android.view.MenuItem item = started.menu.createItem(0, button.getId(), 0, null);
                button.setOnClickListener(v -> started.callback.onActionItemClicked(started, item));
            }
        }
        if (view instanceof SearchActionModeView) {
            ((SearchActionModeView) view).notifyVisible(true);
        }
        onActionModeStarted(mode);
        return mode;
    }

    /** Places a nested header layout under the bar. */
    public void J(View header) {
        nestedHeader = header;
    }

    /** Drops the nested header layout. */
    public void N(View header) {
        if (nestedHeader == header) {
            nestedHeader = null;
        }
    }

    // ----- Lifecycle, called by the fragment -----

    public void onCreate(Bundle savedInstanceState) {
        t(savedInstanceState);
    }

    /** Reads the theme before the view is made. */
    public void t(Bundle savedInstanceState) {
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        I(view, savedInstanceState);
    }

    /** The fragment's view exists. */
    public void I(View view, Bundle savedInstanceState) {
        invalidateMenu();
    }

    public void onResume() {
        if (M) {
            invalidateMenu();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        C(newConfig);
    }

    /** Configuration change. */
    public void C(Configuration newConfig) {
    }

    public Animator onCreateAnimator(int transit, int enterAnim, boolean enter) {
        return null;
    }

    public void onActionModeStarted(ActionMode mode) {
    }

    /** Window blur turned on or off. */
    public void g(boolean enabled) {
    }

    /** Checks the fragment's theme; nothing to check here. */
    public void validateTheme() {
    }
}
