/*
 * Base for the panels. Each owns a LifecycleController bound to itself and refers back to its
 * NavigatorHost. Page, state, observer and callback calls pass straight to the host, so all panels
 * share one set of pages and observers. Subclasses supply the tag, how views attach and how the
 * overlay shows. showPage places fragments in the helper's container under that tag.
 */
package app.navigator;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.drawer.DrawerController;
import app.feature.TaggedHandler;
import app.target.NavigationFilter;
import app.target.NavigationTarget;
import app.tree.NavigationItem;
import passwords.NavigatorListener;

public abstract class PanelController extends NavigationController {
    public final NavigatorHost navigator;
    public final LifecycleController panelHelper;
    /** Gives the panel's fragment manager (the same object as panelHelper). */
    public final LifecycleController fragmentSupplier;

    /**
     * These read the host's fields, so every panel reports the same values as the root.
     */
    @Override
    public final int getPageCount() {
        return this.navigator.layoutId;
    }

    @Override
    public final int getCurrentIndex() {
        return this.navigator.navigationMode;
    }

    @Override
    public final int getMaxIndex() {
        return this.navigator.layoutMode;
    }

    @Override
    public final void setListener(NavigationFilter sliding) {
        this.navigator.setSlideState(sliding, this);
    }

    @Override
    public final NavigationItem getPage(int idx) {
        return (NavigationItem) this.navigator.getPage(idx);
    }

    /**
     * Empty by default; a panel reacts to host changes by overriding these hooks, as
     * ContentController does with onScrolled and SecondaryController with onPositionChanged.
     */
    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public final void clearPages() {
        this.navigator.clearPages();
    }

    @Override
    public final void setPageSelector(TaggedHandler sliding) {
        this.navigator.setPageSelector(sliding);
    }

    @Override
    public final void popPage() {
        this.navigator.popPage();
    }

    @Override
    public final void onSizeChanged(int w, int h) {

    }

    /**
     * Puts a kind 1 ContextFragmentHolder for this panel into the manager's y field;
     * SecondaryController calls this first and then adds its own listeners.
     */
    public void bindLifecycle(LifecycleController controller) {
        controller.getFragmentManager().y = new ContextFragmentHolder(this, 1);
    }

    /**
     * The owner is assigned before the bundle is restored, then the helper's fragment manager is
     * attached so the panel can take fragments.
     */
    public final void restoreState(Bundle bundle) {
        // Each call gives the helper a new kind 6 DrawerController for this panel as its owner.
        DrawerController instance = new DrawerController(6, this);
        LifecycleController helper = this.panelHelper;
        helper.owner = instance;
        helper.restoreState(bundle);
        helper.attachHost();
    }

    /** The navigator fragment reached a state (0 destroyed to 4 resumed); the panel follows. */
    public final void dispatchLifecycle(int state) {
        this.panelHelper.dispatchLifecycle(state);
    }

    /**
     * Shows a new fragment of the class in this panel, tagged with the panel's tag; with
     * addToBackStack a back press returns to what was shown before.
     */
    public final void showPage(Class fragmentClass, Bundle args, boolean addToBackStack) {
        FragmentManager manager = getFragmentManager();
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(manager);
        // The fragment that f builds from the class and arguments goes into the helper's container
        // under the panel's tag, which is how later lookups through C find it.
        transaction.k(this.panelHelper.getContainerId(), transaction.f(fragmentClass, args), getTag());
        if (addToBackStack) {
            transaction.c(getTag());
        }
        // NavigatorHost.navigateTo follows this call with execPendingActions, so the page is in
        // place before the back stack is counted.
        transaction.e(false);
    }

    /**
     * Does nothing by default; ContentController and SecondaryController remove the view through
     * the host's lists.
     */
    public void removeView(View view) {

    }

    public abstract void attachNavigationView(View view, ViewTracker tracker);

    public abstract boolean hasPrimaryTab();

    public abstract boolean setOverlayShown(boolean visible);

    /**
     * Stores state as the helper's maxState before calling moveToState, so the move reads the new
     * value.
     */
    public final void setMaxState(int state) {
        var lifecycleContext = panelHelper;
        lifecycleContext.maxState = state;
        lifecycleContext.moveToState();
    }

    @Override
    public final NavigationController getNavigatorFragment() {
        return navigator;
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public final void addPage(NavigationItem s) {
        this.navigator.addPage(s);
    }

    @Override
    public void onVisibilityChanged(int visibility, boolean attached) {

    }

    /**
     * Observers registered on a panel land in the host's list and receive the host's replayed
     * state.
     */
    @Override
    public final void addObserver(ActivityCallbacks callbacks) {
        this.navigator.addObserver(callbacks);
    }

    @Override
    public final void setCallback(NavigatorListener cb) {
        this.navigator.setCallback(cb);
    }

    @Override
    public final NavigationController withTag(String tag) {
        return this.navigator.withTag(tag);
    }

    @Override
    public final NavigationTarget getPageHolder() {
        NavigatorHost h = this.navigator;
        return (NavigationTarget) h.gestureHelper.quaternary;
    }

    @Override
    public void onScrolled(int pos) {

    }

    @Override
    public final FragmentManager getFragmentManager() {
        return this.panelHelper.getFragmentManager();
    }

    /**
     * panelHelper is built with this panel, and fragmentSupplier points at that same object.
     */
    public PanelController(NavigatorHost navigator) {
        this.navigator = navigator;
        this.panelHelper = new LifecycleController(this);
        this.fragmentSupplier = this.panelHelper;
    }
}
