/*
 * Root navigator of a fragment with three panels (navigation, content and secondary), reached by
 * tag through withTag or by fragment through findNavigatorFor. It stores three values reported
 * from outside: layoutMode through onStateChanged, panelState through onScrolled and insetMode
 * through onPositionChanged. Each change goes to every registered observer, all three are replayed
 * to an observer when it registers, and back handling is then recomputed. Navigator events such as
 * onShow or onSlide go to the callbacks passed to setCallback. Until layout is set, attached views
 * and the secondary-on-top flag wait in contentViews, secondaryViews and savedState; after that
 * they go straight to the layout.
 */
package app.navigator;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Q_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.compat.StrategyParcels;
import app.config2.ConfigurationListener;
import app.feature.TaggedHandler;
import app.helper.ComponentHelper;
import app.resource.PageState;
import app.resource.ResourceConfig;
import app.target.NavigationFilter;
import app.target.NavigationTarget;
import app.tree.NavigationItem;
import app.tree.NavigationTree;
import app.util.ViewLayoutMap;
import app.visit.NavigationVisitor;
import app.navdest.PageDestination;
import page.PageListener;
import miuix.appcompat.app.F_2;
import miuix.appcompat.app.z_2;
import miuix.navigator.MiuixNavigationLayout;
import miuix.navigator.NavigatorStrategy;
import passwords.NavigatorListener;

public class NavigatorHost extends NavigationController implements NavigationCallbacks {
    public final NavigatorFragment fragment;

    public View rootView;
    /** The view that opens and closes the navigation panel, kept until the layout takes it. */
    public View navigationSwitch;

    /**
     * Observers from addObserver, read as ActivityCallbacks. Because the list is copy-on-write, a
     * callback may add an observer during a fan-out without breaking the loop, and the new
     * observer misses that round.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    /**
     * Callbacks from setCallback, read as NavigationCallbacks when a navigator event is passed on.
     */
    public final CopyOnWriteArrayList stateListeners = new CopyOnWriteArrayList();
    public final ComponentHelper gestureHelper;
    public final SecondaryController secondaryPanel;
    public final ContentController contentPanel;
    public final NavigationDelegate navigationPanel;

    /**
     * The last value given to onPositionChanged, replayed to each new observer.
     */
    public int insetMode;

    // 实际 Layout
    public MiuixNavigationLayout layout;

    // 延迟注入的 View (在 Layout 初始化前使用)
    public final ViewLayoutMap contentViews = new ViewLayoutMap();
    public final ViewLayoutMap secondaryViews = new ViewLayoutMap();

    // 策略配置
    public NavigatorStrategy strategy;

    // 状态
    public int navigationMode = 1;
    /**
     * panelState and layoutMode hold the last values from onScrolled and onStateChanged; both
     * methods ignore repeats, and addObserver replays the stored values.
     */
    public int panelState;
    public int layoutMode;
    /**
     * getPageCount returns this value, and popPage sets it to one fixed value.
     */
    public int layoutId;

    /**
     * Null unless the restored bundle had miuix:navigationInitOpen.
     */
    public Boolean initOpen = null;

    /**
     * Keeps the secondary-on-top flag while there is no layout; it stays null until
     * setSecondaryOnTop first needs it.
     */
    public Bundle savedState;
    /**
     * Enabled or disabled only by updateBackButton.
     */
    public final ListenerHolder backHandler = new ListenerHolder(0, this);

    /**
     * The panels are built in the order navigation, content, secondary. Each addObserver call
     * replays layoutMode, panelState and insetMode at once, and all three are still 0 here.
     */
    public NavigatorHost(Bundle bundle, NavigatorFragment fragment) {
        this.fragment = fragment;
        NavigationDelegate delegate = new NavigationDelegate(this);
        delegate.addObserver(delegate);
        delegate.addObserver(new SwitchListener(delegate));
        navigationPanel = delegate;
        ContentController content = new ContentController(this);
        addObserver(content);
        // The content panel's fragment manager gets a ContentAttachListener in its n list, so its
        // fragments receive the content lifecycle handler.
        FragmentManager manager = content.panelHelper.getFragmentManager();
        ContentAttachListener attachListener = new ContentAttachListener(content);
        manager.n.add(attachListener);
        contentPanel = content;
        SecondaryController secondary = new SecondaryController(this);
        addObserver(secondary);
        secondaryPanel = secondary;
        // Strategy and initOpen come from the bundle only when their keys are present; SDK 33 and
        // above read the strategy through StrategyParcels, older versions through getParcelable.
        if (bundle != null) {
            if (bundle.containsKey("miuix:navigatorStrategy")) {
                if (Build.VERSION.SDK_INT >= 33) {
                    strategy = (NavigatorStrategy) StrategyParcels.read(bundle);
                } else {
                    strategy = (NavigatorStrategy) bundle.getParcelable("miuix:navigatorStrategy");
                }
            }
            if (bundle.containsKey("miuix:navigationInitOpen")) {
                initOpen = bundle.getBoolean("miuix:navigationInitOpen");
            }
        }
        // With no saved strategy a default NavigatorStrategy is used, so strategy is set on every
        // path through the constructor.
        if (strategy == null) {
            strategy = new NavigatorStrategy();
        }
        gestureHelper = new ComponentHelper(this);
        // The drawer's rows show their pages through the navigation panel.
        ((NavigationTree) gestureHelper.primary).pageCallback = navigationPanel;
    }

    /**
     * Sends the configuration to each fragment in c.s() that passes l0(), is both F_2 and
     * ConfigurationListener, and has i() false; an empty list does nothing.
     */
    public static void dispatchConfigurationChanged(Q_2 fragmentManager, Configuration newConfig, ResourceConfig config, boolean active) {
        List fragments = fragmentManager.c.s();
        int count = fragments.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                Fragment f = (Fragment) fragments.get(i);
                if (f.l0() && f instanceof F_2 && f instanceof ConfigurationListener && !((F_2) f).i()) {
                    ((ConfigurationListener) f).updateConfiguration(newConfig, config, active);
                }
            }
        }
    }

    @Override
    public final FragmentManager getFragmentManager() {
        return fragment.d0();
    }

    /**
     * getPageCount, getCurrentIndex and getMaxIndex return layoutId, navigationMode and
     * layoutMode, the same fields the panels read.
     */
    @Override
    public final int getPageCount() {
        return layoutId;
    }

    @Override
    public final int getCurrentIndex() {
        return navigationMode;
    }

    @Override
    public final int getMaxIndex() {
        return layoutMode;
    }

    @Override
    public final void setListener(NavigationFilter sliding) {
        setSlideState(sliding, this);
    }

    @Override
    public final NavigationItem getPage(int idx) {
        // Makes a new NavigationItem for the index on each call; nothing is looked up or cached.
        return new NavigationItem(idx);
    }

    /**
     * Does nothing at the root; only the panels move the secondary-on-top flag.
     */
    @Override
    public final void setAnimated(boolean v) {

    }

    /**
     * A repeated state returns at once, so observers hear only changes: 2 followed by 2 again
     * reaches them once. Back handling is recomputed after they run.
     */
    @Override
    public final void onStateChanged(int state) {
        if (layoutMode == state) return;
        layoutMode = state;
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onStateChanged(state);
        }
        updateBackButton();
    }

    /**
     * The current target, stored in gestureHelper.quaternary by setSlideState.
     */
    @Override
    public final NavigationTarget getPageHolder() {
        return (NavigationTarget) gestureHelper.quaternary;
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean first) {
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onVisibilityChanged(visibility, first);
        }
    }

    @Override
    public final void onBackPressed() {
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onBackPressed();
        }
    }

    /**
     * A null observer is ignored. Any other observer joins the list and at once receives
     * layoutMode, panelState and insetMode in that order, so one registered late starts in step.
     */
    @Override
    public final void addObserver(ActivityCallbacks listener) {
        if (listener != null) {
            listeners.add(listener);
            listener.onStateChanged(layoutMode);
            listener.onScrolled(panelState);
            listener.onPositionChanged(insetMode);
        }
    }

    /**
     * The item is appended to both the helper's page list and the tree list. When the tree is attached,
     * d(index, 1) gets the first identity match. For a new item that is the old size: with 3 items
     * before, index is 3.
     */
    @Override
    public final void addPage(NavigationItem s) {
        // The helper list gets the item whether or not the tree is attached. Items are never
        // checked for duplicates, so an item added twice is found at its first position.
        ComponentHelper helper = gestureHelper;
        ((ArrayList) helper.secondary).add(s);
        NavigationTree tree = (NavigationTree) helper.primary;
        ArrayList items = tree.items;
        items.add(s);
        if (tree.attached) {
            // position of the newly added item in the tree's list
            int index = 0;
            for (NavigationItem item : (ArrayList<NavigationItem>) items) {
                if (s == item) {
                    break;
                }
                index++;
            }
            tree.a_2.d(index, 1);
        }
    }

    @Override
    public void clearPages() {

    }

    /**
     * The root itself never reports a back stack.
     */
    @Override
    public final boolean isBackStackEnabled() {
        return false;
    }

    /**
     * With no layout, only the observers hear of the change. updateNavigationMode calls this with
     * the old and new mode as w and h, so layout.p then receives the new mode.
     */
    @Override
    public final void onSizeChanged(int w, int h) {
        if (layout != null) {
            layout.p(h);
            updateBackButton();
        }
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onSizeChanged(w, h);
        }
    }

    /**
     * Visits the panels in the order navigation, content, secondary.
     */
    public final void forEachPanel(NavigationVisitor visitor) {
        visitor.accept(navigationPanel);
        visitor.accept(contentPanel);
        visitor.accept(secondaryPanel);
    }

    /**
     * Reads layout.n0 when a layout exists, otherwise the flag kept in savedState, and returns
     * false if neither has been set.
     */
    public final boolean isSecondaryOnTop() {
        if (layout != null) {
            return layout.n0;
        }
        return savedState != null && savedState.getBoolean("secondaryOnTop");
    }

    /**
     * A null filter does nothing. When the filter accepts the source it becomes the current
     * target. If it differs from the old target, the tree is told about the old one and then the
     * new one so both can redraw. navigateTo runs even when the target is unchanged.
     */
    public final void setSlideState(NavigationFilter slideState, NavigationController source) {
        if (slideState == null) return;
        ComponentHelper helper = gestureHelper;
        if (slideState.test(source)) {
            boolean old = slideState.equals((NavigationTarget) helper.quaternary);
            NavigationTree tree = (NavigationTree) helper.primary;
            if (!old) {
                tree.notifyTargetChanged((NavigationTarget) helper.quaternary);
            }
            helper.quaternary = slideState;
            if (!old) {
                tree.notifyTargetChanged(slideState);
            }
            navigateTo(slideState);
        }
        // Whether or not the filter accepted, when the layout's N_3 and S are both set the
        // layout's g() runs and back handling is recomputed.
        if (layout != null && layout.N_3 && layout.S) {
            layout.g();
            updateBackButton();
        }
    }

    /**
     * Shows the page a request names. A page destination (a navigation item) goes into the
     * content panel, where a page of the same class takes the new arguments instead of being
     * made again. Any other request goes into the secondary panel, which first comes to the front:
     * with content only (mode 1) every page stacks on the one before, so back returns to it; in the
     * split modes a request with clearTop first drops the pages shown there, and mode 0 replaces
     * the top page while mode 1 stacks on it.
     */
    public final void navigateTo(NavigationFilter target) {
        // Only a PageListener with a fragment class is shown; any other request is ignored.
        if (!(target instanceof PageListener) || ((PageListener) target).fragmentClass == null) {
            return;
        }
        PageListener request = (PageListener) target;
        if (request instanceof PageDestination) {
            Fragment shown = contentPanel.getFragmentManager().C("miuix.content");
            // The match needs the exact class, not a subclass, and the fragment must be a z_2 to
            // take the new arguments through V0.
            if (shown != null && shown.getClass() == request.fragmentClass && shown instanceof z_2) {
                ((z_2) shown).V0(request.args);
            } else {
                contentPanel.showPage(request.fragmentClass, request.args, false);
            }
            return;
        }
        // The panel comes to the front first: once it has left the screen its fragment manager
        // is stopped and takes no commit until it is started again.
        setSecondaryOnTop(true, true);
        FragmentManager manager = secondaryPanel.getFragmentManager();
        // In mode 1 nothing is popped, even when clearTop is set.
        if (navigationMode != 1) {
            if (request.clearTop) {
                // popBackStackImmediate returns false once the back stack is empty, which ends the
                // loop.
                while (manager.popBackStackImmediate()) {
                    // drops every page shown in the secondary panel
                }
            } else if (request.mode == 0) {
                manager.popBackStackImmediate();
            }
        }
        secondaryPanel.showPage(request.fragmentClass, request.args, true);
        // The page goes in now, so that the back button counts it.
        manager.execPendingActions(false);
        updateBackButton();
    }

    @Override
    public final void setCallback(NavigatorListener cb) {
        // The host registers with the layout only when a layout exists and this is the first
        // callback; a callback added before the layout exists does not register it here.
        if (layout != null && stateListeners.isEmpty()) {
            layout.setNavigatorStateListener(this);
        }
        stateListeners.add(cb);
    }

    @Override
    public final void setPageSelector(TaggedHandler source) {
        // The selector gets the tree's page callback, which the constructor set to the navigation
        // panel.
        NavigationTree tree = (NavigationTree) gestureHelper.primary;
        tree.pageSelector = source;
        source.payload = tree.pageCallback;
    }

    @Override
    public final NavigationController withTag(String tag) {
        // Unknown tags and null fall back to the root.
        if ("miuix.root".equals(tag)) {
            return this;
        } else if ("miuix.navigation".equals(tag)) {
            return navigationPanel;
        } else if ("miuix.content".equals(tag)) {
            return contentPanel;
        } else if ("miuix.secondaryContent".equals(tag)) {
            return secondaryPanel;
        } else {
            return this;
        }
    }

    @Override
    public final String getTag() {
        return "miuix.root";
    }

    /**
     * A null view is ignored. With a layout, the first entry in f0 holding this exact view is
     * removed, and o0.a() runs even if none matched; without a layout, the view leaves
     * contentViews. removeSecondaryView does the same with g0 and secondaryViews.
     */
    public final void removeContentView(View view) {
        if (view == null) return;
        if (layout != null) {
            List<OverlayEntry> list = layout.f0;
            Iterator<OverlayEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                OverlayEntry entry = iterator.next();
                if (entry.view == view) {
                    iterator.remove();
                    break;
                }
            }
            layout.o0.a();
        } else {
            contentViews.remove(view);
        }
    }

    public final void removeSecondaryView(View view) {
        if (view == null) return;
        if (layout != null) {
            List<OverlayEntry> list = layout.g0;
            Iterator<OverlayEntry> iterator = list.iterator();
            while (iterator.hasNext()) {
                OverlayEntry entry = iterator.next();
                if (entry.view == view) {
                    iterator.remove();
                    break;
                }
            }
            layout.o0.a();
        } else {
            secondaryViews.remove(view);
        }
    }

    /**
     * With a layout the flag goes to n0, and t(false) runs only when animate is set. Without a
     * layout it is stored in savedState, made on first use, where isSecondaryOnTop reads it.
     */
    public final void setSecondaryOnTop(boolean v, boolean animate) {
        if (layout != null) {
            layout.n0 = v;
            if (animate) {
                layout.t(false);
            }
        } else {
            if (savedState == null) {
                savedState = new Bundle();
            }
            savedState.putBoolean("secondaryOnTop", v);
        }
    }

    @Override
    public final void onShow() {
        // This and the other navigator events below pass straight to each callback from
        // setCallback, in registration order, and store nothing.
        for (NavigationCallbacks listener : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            listener.onShow();
        }
    }

    public void initViews() {
        throw new UnsupportedOperationException("not implemented. Subclass must override this");
    }

    @Override
    public final void onHide() {
        for (NavigationCallbacks listener : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            listener.onHide();
        }
    }

    /**
     * Picks the new mode from the strategy by page type and screen type. Type 2 uses d when the
     * screen type is 3 and c otherwise; type 3 uses f or e in the same way; any other type uses b.
     * For example, type 3 on screen type 1 gives e.
     */
    public final void updateNavigationMode() {
        NavigatorStrategy s = strategy;
        NavigatorFragment f = fragment;
        PageState pageState = f.pageManager.state;
        int screenType = f.screenType;
        s.getClass();

        final int newMode;
        switch (pageState.type) {
            case 2:
                if (screenType == 3) {
                    newMode = s.d;
                } else {
                    newMode = s.c;
                }
                break;
            case 3:
                if (screenType == 3) {
                    newMode = s.f;
                } else {
                    newMode = s.e;
                }
                break;
            default:
                newMode = s.b;
                break;
        }

        int current = navigationMode;
        // Only a real change stores the mode and calls onSizeChanged with the old and new modes.
        if (current != newMode) {
            navigationMode = newMode;
            onSizeChanged(current, newMode);
        }
    }

    @Override
    public final void onSlide(float v) {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onSlide(v);
        }
    }

    /**
     * Back handling is on when the layout has N_3 and S set, when the secondary back stack has
     * more than one entry, or when it has exactly one and layout.m0 is set. It is off with no
     * layout, and a null stack counts as empty. For example, one entry with m0 false gives off,
     * and two entries give on.
     */
    public final void updateBackButton() {
        boolean b = false;
        MiuixNavigationLayout a = layout;
        if (a == null) {
        } else if (a.N_3 && a.S) {
            b = true;
        } else {
            ArrayList backStack = secondaryPanel.panelHelper.getFragmentManager().d_2;
            int size;
            if (backStack != null) {
                size = backStack.size();
            } else {
                size = 0;
            }
            if (size > 1) {
                b = true;
            } else {
                b = size != 0 && layout.m0;
            }
        }
        backHandler.setEnabled(b);
    }

    @Override
    public final void onExpand() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onExpand();
        }
    }

    @Override
    public final void onCollapse() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onCollapse();
        }
    }

    @Override
    public final void onTouchStart() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onTouchStart();
        }
    }

    @Override
    public final void onPositionChanged(int position) {
        // Repeats are dropped, the observers hear the change, and then back handling is
        // recomputed.
        if (insetMode == position) return;
        insetMode = position;
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onPositionChanged(position);
        }
        updateBackButton();
    }

    @Override
    public final void onTouchEnd() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onTouchEnd();
        }
    }

    @Override
    public final void onResume() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onResume();
        }
    }

    @Override
    public final void onPause() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onPause();
        }
    }

    @Override
    public final void onScrollStart() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onScrollStart();
        }
    }

    @Override
    public final void onScrollProgress(float v) {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onScrollProgress(v);
        }
    }

    @Override
    public final void onFocus() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onFocus();
        }
    }

    @Override
    public final void onBlur() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onBlur();
        }
    }

    @Override
    public final void onDismiss() {
        for (NavigationCallbacks c : (CopyOnWriteArrayList<NavigationCallbacks>) stateListeners) {
            c.onDismiss();
        }
    }

    @Override
    public final void onAttached() {
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onAttached();
        }
    }

    /**
     * Same pattern as onPositionChanged, applied to panelState.
     */
    @Override
    public final void onScrolled(int offset) {
        if (panelState == offset) return;
        panelState = offset;
        for (ActivityCallbacks listener : (CopyOnWriteArrayList<ActivityCallbacks>) listeners) {
            listener.onScrolled(offset);
        }
        updateBackButton();
    }

    public void setOverlayEnabled(boolean enabled) {
        throw new UnsupportedOperationException("not implemented. Subclass must override this");
    }

    /**
     * Empty hook that a subclass may override.
     */
    public void onPanelsReady() {

    }

    @Override
    public final void popPage() {
        // After the first call stores the fixed value, further calls return until layoutId
        // changes. The first call also calls S0 on the navigation panel's miuix.navigation
        // fragment when that fragment is a z_2.
        if (layoutId == 2131689474) return;
        layoutId = 2131689474;
        Fragment f = withTag("miuix.navigation").getFragmentManager().C("miuix.navigation");
        if (f instanceof z_2) {
            z_2 f2 = (z_2) f;
            f2.S0();
        }
    }

    /**
     * A null fragment or the host's own fragment maps to the root. Otherwise the fragment's d0()
     * manager is compared by identity with the managers of the secondary, content and navigation
     * panels, in that order. With no match, the search repeats on fragment.x.
     */
    public final NavigationController findNavigatorFor(Fragment fragment) {
        if (fragment == null || this.fragment == fragment) {
            return this;
        }
        FragmentManager manager = fragment.d0();
        if (manager == secondaryPanel.panelHelper.getFragmentManager()) {
            return secondaryPanel;
        }
        if (manager == contentPanel.panelHelper.getFragmentManager()) {
            return contentPanel;
        }
        if (manager == navigationPanel.panelHelper.getFragmentManager()) {
            return navigationPanel;
        }
        return findNavigatorFor(fragment.x);
    }
}
