// Stand-in for the maker's UI library: fragment base with action bar.
package miuix.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment whose view may sit under its own action bar (see B_2, reached as d0). Subclasses
 * make their view in V and set it up in F; the menu comes from T0 (onCreateOptionsMenu) and its
 * items go to U0 (onOptionsItemSelected), then U.
 */
public class z_2 extends androidx.fragment.app.s_2 implements F_2 {
    public final B_2 d0 = new B_2(this);
    /**
     * The kind of navigator panel the fragment is in, as app.navigator.NavigationController
     * tells it at create: 1 none, 2 navigation, 3 content, 4 secondary.
     */
    public int h0 = 1;

    public z_2() {
    }

    @Override
    public void t0(Context context) {
        super.t0(context);
        d0.a_2 = Z();
    }

    @Override
    public void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        h0 = app.navigator.NavigationController.getNavigatorType(this);
        d0.onCreate(savedInstanceState);
    }

    @Override
    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater themed = d0.F != 0 ? inflater.cloneInContext(d0.n()) : inflater;
        d0.prepareBar();
        return V(themed, container, savedInstanceState);
    }

    /** Makes the fragment's content view; none by default. */
    public View V(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Puts the view under the action bar (replacing it in its container), then lets the subclass
     * set the view up and builds the menu.
     */
    @Override
    public void I0(View view, Bundle savedInstanceState) {
        super.I0(view, savedInstanceState);
        if (view != null && d0.E == null) {
            ViewGroup parent = view.getParent() instanceof ViewGroup ? (ViewGroup) view.getParent() : null;
            int index = parent == null ? -1 : parent.indexOfChild(view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            View root = d0.wrap(view);
            if (root != view) {
                if (parent != null) {
                    if (lp != null) {
                        parent.addView(root, index, lp);
                    } else {
                        parent.addView(root, index);
                    }
                }
                I_2 = root;
            }
        }
        F(view, savedInstanceState);
        d0.onViewCreated(view, savedInstanceState);
    }

    /** Sets up the view made by V. */
    public void F(View view, Bundle savedInstanceState) {
    }

    @Override
    public void E0() {
        super.E0();
        d0.onResume();
    }

    @Override
    public void z0() {
        super.z0();
        d0.E = null;
        d0.releaseBar();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        d0.onConfigurationChanged(newConfig);
    }

    @Override
    public c_2 getActionBar() {
        return d0.getActionBar();
    }

    /** True when the fragment has its own action bar. */
    public boolean M() {
        return d0.M();
    }

    @Override
    public boolean i() {
        return m0();
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void x() {
    }

    public void onCreateOptionsMenu(Menu menu) {
        T0(menu);
    }

    /** Fills the menu of the action bar. */
    public void T0(Menu menu) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (U0(item)) {
            return true;
        }
        U(item);
        return false;
    }

    /** An item of the action bar menu was clicked; true when handled. */
    public boolean U0(MenuItem item) {
        return false;
    }

    /** An item of the action bar menu was clicked and not handled by U0. */
    public void U(MenuItem item) {
    }

    /** A menu panel closed. */
    public void onPanelClosed(int featureId, Menu menu) {
    }

    /** Tells whether the fragment has a menu in its action bar, and rebuilds the menu. */
    public void X0(boolean hasMenu) {
        d0.l = hasMenu;
        setHasOptionsMenu(hasMenu);
        d0.invalidateMenu();
    }

    /** Rebuilds the action bar menu. */
    public void S0() {
        d0.invalidateMenu();
    }

    /** New arguments for a fragment that is shown again. */
    public void V0(Bundle args) {
    }

    /** The window insets the content should keep clear of. */
    public void c(Rect insets) {
    }

    /** Extra bottom spacing the content should keep. */
    public void s(int insets) {
    }

    /** The panel this fragment is shown in changed its visibility (a View visibility value). */
    public void W0(int visibility) {
    }
}
