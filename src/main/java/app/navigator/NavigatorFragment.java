/*
 * Hosts a three-panel navigation layout (navigation, content, secondary) whose panels and state
 * live in a NavigatorHost controller built on attach in t0. Lifecycle overrides forward integer
 * codes to the panels. Input callbacks offer each event to the panels' fragments in navigation,
 * content, secondary order, stopping at the first that reports it handled. F0 writes saved state
 * as separate bundles under miuix keys, and v0 reads most of them back. The layout bundle is
 * instead parked in the controller until I0 receives the inflated view and applies it once. Every
 * callback dereferences the controller, so t0 must precede them all.
 */
package app.navigator;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;

import compat.Api33Impl;
import device.ScreenTypeUtils;
import app.helper.ComponentHelper;
import info.NavigatorInfo;
import info.SelectedPositionInfo;
import layoutstate.ResponsiveState;
import layoutstate.ScreenSpec;
import responsive.ResponsiveHost;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import miuix.autodensity.AutoDensityConfig;
import miuix.navigator.MiuixNavigationLayout;
import miuix.navigator.NavigatorStrategy;

public class NavigatorFragment extends androidx.fragment.app.s_2 implements ResponsiveHost, miuix.appcompat.app.J_2 {
    /**
     * Stays -1 until v0 or onResponsiveLayout stores ScreenTypeUtils.getScreenType(). During
     * restore in v0, a value of 3 routes the restored mode to the d or f strategy slot instead of
     * c or e.
     */
    public int screenType = -1;
    /**
     * Created in t0 and nulled in A0. v0 calls c() on it, and its b field supplies the ScreenSpec
     * whose mode picks the strategy slot during restore.
     */
    public PageContextProvider pageManager;
    /**
     * Created in t0 through createController and nulled in A0; the callbacks below read it without
     * a null check, so none may run outside that window.
     */
    public NavigatorHost controller;

    public NavigatorFragment() {
    }

    /**
     * Non-final so a subclass can return its own NavigatorHost; t0 passes the inherited f bundle
     * and this fragment.
     */
    public NavigatorHost createController(Bundle b, NavigatorFragment f) {
        return new NavigatorHost(b, f);
    }

    /**
     * Wires the freshly inflated layout into the controller in a fixed order: one-shot options,
     * then parked saved state, then mode-dependent panel visibility, then listeners and the views
     * queued before the layout existed.
     */
    @Override
    public final void I0(View v, Bundle savedInstanceState) {
        NavigatorHost c = this.controller;
        c.layout = (MiuixNavigationLayout) v;
        // initOpen is one-shot: it is cleared after use so a later view of this fragment does not
        // apply it again.
        Boolean bool = c.initOpen;
        if (bool != null) {
            c.layout.setNavigationInitOpen(bool);
            c.initOpen = null;
        }
        c.onPanelsReady();
        // Set by v0 from the miuix:navigationLayoutState bundle, and the keys read here are those
        // F0 writes. It is nulled afterwards, so it is applied to one view only.
        Bundle layoutState = c.savedState;
        if (layoutState != null) {
            MiuixNavigationLayout restoredLayout = c.layout;
            restoredLayout.n0 = layoutState.getBoolean("secondaryOnTop");
            if (layoutState.containsKey("userNavigationOpen")) {
                restoredLayout.F = layoutState.getBoolean("userNavigationOpen");
            }
            // F0 writes the three width ints only together, so the presence of the mode key
            // implies the other two; A() runs only after all three are set.
            if (layoutState.containsKey("widthConfig.contentWidthMode")) {
                restoredLayout.G = new ThreeIntHolder();
                restoredLayout.G.firstValue = layoutState.getInt("widthConfig.contentWidthMode");
                restoredLayout.G.secondValue = layoutState.getInt("widthConfig.contentMaxWidth");
                restoredLayout.G.thirdValue = layoutState.getInt("widthConfig.secondaryMaxWidth");
                restoredLayout.A();
            }
            restoredLayout.t(false);
            c.savedState = null;
        }
        MiuixNavigationLayout layout = c.layout;
        int mode = c.navigationMode;
        layout.getClass();
        // Mode numbers follow F0's names (1 C, 2 NC, 3 LC, 4 NLC). This block runs for the modes
        // containing N and the next one for those containing L. Mode 4 therefore runs both and
        // mode 1 runs neither before p(mode).
        if (mode == 4 || mode == 2) {
            // S copies D, and j's visibility follows it; INVISIBLE keeps j's layout space, unlike
            // GONE.
            boolean navigationShown = layout.D;
            layout.S = navigationShown;
            if (navigationShown) {
                layout.j.setVisibility(View.VISIBLE);
            } else {
                layout.j.setVisibility(View.INVISIBLE);
            }
            layout.B();
        }
        if (mode == 4 || mode == 3) {
            layout.T = true;
            layout.r.setVisibility(View.VISIBLE);
            // The width assigned to l is w as read after B() has run.
            ViewGroup.LayoutParams lp = layout.l.getLayoutParams();
            layout.B();
            lp.width = layout.w;
        }
        layout.p(mode);
        c.layout.setNavigatorFragmentListener(c);
        if (c.navigationSwitch != null) {
            c.layout.setNavigationSwitch(c.navigationSwitch);
        }
        // The entry-set iterator also serves as the current map entry.
        Iterator it = c.contentViews.entrySet().iterator();
        // Views handed to the controller before any layout existed are added now, content through
        // d and secondary through e. Each map is then cleared so a later call does not add them
        // again.
        while (it.hasNext()) {
            it.next();
            Map.Entry entry = (Map.Entry) it;
            c.layout.d((View) entry.getKey(), (ViewTracker) entry.getValue());
        }
        c.contentViews.clear();
        Iterator it2 = c.secondaryViews.entrySet().iterator();
        while (it2.hasNext()) {
            it2.next();
            Map.Entry entry2 = (Map.Entry) it2;
            c.layout.e((View) entry2.getKey(), (ViewTracker) entry2.getValue());
        }
        c.secondaryViews.clear();
        // With no registered state listeners, the controller is not set as the layout's state
        // listener at all.
        if (!c.stateListeners.isEmpty()) {
            c.layout.setNavigatorStateListener(c);
        }
        c.updateBackButton();
        // Layout changes of the root view reach a dispatcher built with code 0 and this fragment.
        v.addOnLayoutChangeListener(new LayoutChangeDispatcher(0, this));
    }

    /**
     * Drops the controller and the page manager, so the callbacks below that read them must not
     * run after this; t0 creates both again on the next attach.
     */
    @Override
    public final void A0() {
        // Like the other lifecycle overrides here that do not call super, it sets the inherited G
        // flag directly.
        G = true;
        controller = null;
        pageManager = null;
    }

    @Override
    public final void D0() {
        // Each lifecycle override in this class sends its code to the navigation, content and
        // secondary panels in that order.
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(3);
        c.contentPanel.dispatchLifecycle(3);
        c.secondaryPanel.dispatchLifecycle(3);
    }

    @Override
    public final void E0() {
        // Code 4 is sent only from here.
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(4);
        c.contentPanel.dispatchLifecycle(4);
        c.secondaryPanel.dispatchLifecycle(4);
    }

    /**
     * Writes four bundles under miuix keys. Each is matched by a read in v0, except the layout
     * bundle, whose keys I0 reads.
     */
    @Override
    public final void F0(Bundle outState) {
        NavigatorHost c = this.controller;
        c.getClass();
        Bundle bundle = new Bundle();
        // PanelStateAction with code 1 fills one shared bundle from every panel; v0 replays that
        // bundle with code 0.
        c.forEachPanel(new PanelStateAction(bundle, 1));
        outState.putBundle("miuix:navigatorState", bundle);
        int ordinal = c.navigationMode;
        String modeName;
        // Stores the mode by name, the same strings v0 parses back. A mode outside 1 to 4, such as
        // 0, throws here and aborts the save.
        switch (ordinal) {
            case 1:
                modeName = "C";
                break;
            case 2:
                modeName = "NC";
                break;
            case 3:
                modeName = "LC";
                break;
            case 4:
                modeName = "NLC";
                break;
            default:
                throw new NullPointerException();
        }
        outState.putString("miuix:navigatorMode", modeName);
        outState.putParcelable("miuix:navigatorStrategy", c.strategy);
        Bundle bundle2 = new Bundle();
        MiuixNavigationLayout layout = c.layout;
        bundle2.putBoolean("secondaryOnTop", layout.n0);
        Boolean bool = layout.F;
        if (bool != null) {
            bundle2.putBoolean("userNavigationOpen", bool);
        }
        // The width ints are written only together, which I0 relies on when it checks just the
        // mode key.
        if (layout.G != null) {
            bundle2.putInt("widthConfig.contentWidthMode", layout.G.firstValue);
            bundle2.putInt("widthConfig.contentMaxWidth", layout.G.secondValue);
            bundle2.putInt("widthConfig.secondaryMaxWidth", layout.G.thirdValue);
        }
        outState.putBundle("miuix:navigationLayoutState", bundle2);
        Bundle bundle3 = new Bundle();
        // The info bundle is stored even when empty, so v0 also checks for selectedPosition inside
        // it.
        NavigatorInfo info = (NavigatorInfo) c.gestureHelper.selectedInfo;
        if (info != null) {
            bundle3.putInt("selectedPosition", info.position);
        }
        outState.putBundle("miuix:navigatorInfoState", bundle3);
    }

    @Override
    public final void G0() {
        // Sends the same code 3 as D0.
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(3);
        c.contentPanel.dispatchLifecycle(3);
        c.secondaryPanel.dispatchLifecycle(3);
    }

    @Override
    public final void H0() {
        // Sends code 2, the same as q0.
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(2);
        c.contentPanel.dispatchLifecycle(2);
        c.secondaryPanel.dispatchLifecycle(2);
    }

    @Override
    public final Object getResponsiveTarget() {
        return this;
    }

    /**
     * screenType is refreshed before the controller recomputes the mode, and the b0() result is
     * discarded. The configuration then goes to content, secondary and navigation, an order unlike
     * the input callbacks.
     */
    @Override
    public final void onResponsiveLayout(Configuration newConfig, ResponsiveState resConfig, boolean fromPageManager) {
        b0();
        this.screenType = ScreenTypeUtils.getScreenType();
        NavigatorHost c = this.controller;
        c.updateNavigationMode();
        NavigatorHost.dispatchConfigurationChanged((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), newConfig, resConfig, fromPageManager);
        NavigatorHost.dispatchConfigurationChanged((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), newConfig, resConfig, fromPageManager);
        NavigatorHost.dispatchConfigurationChanged((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), newConfig, resConfig, fromPageManager);
    }

    /**
     * Short-circuit or: once a panel handles the event, the later panels do not see it. b, l, q, w
     * and the onKey methods below use the same navigation, content, secondary order.
     */
    @Override
    public final boolean B(KeyEvent keyEvent) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.I((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), keyEvent) || miuix.appcompat.app.J_2.I((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), keyEvent)
                || miuix.appcompat.app.J_2.I((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), keyEvent);
    }

    @Override
    public final boolean b(MotionEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.j((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), event) || miuix.appcompat.app.J_2.j((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), event) || miuix.appcompat.app.J_2.j((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), event);
    }

    @Override
    public final boolean l(MotionEvent motionEvent) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.R((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), motionEvent)
                || miuix.appcompat.app.J_2.R((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), motionEvent)
                || miuix.appcompat.app.J_2.R((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), motionEvent);
    }

    /**
     * The page manager's b() runs before the density update and a(newConfig) after it. The
     * e0().getConfiguration() result is discarded, and the layout's i() runs only when I_2 is
     * non-null.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        PageContextProvider manager = this.pageManager;
        e0().getConfiguration();
        manager.b();
        G = true;
        AutoDensityConfig.updateDensity(b0());
        if (I_2 != null) {
            ((MiuixNavigationLayout) this.I_2).i();
        }
        pageManager.a(newConfig);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.t((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), keyCode, event)|| miuix.appcompat.app.J_2.t((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), keyCode, event)
                || miuix.appcompat.app.J_2.t((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), keyCode, event);
    }

    @Override
    public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.h((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), keyCode, event) || miuix.appcompat.app.J_2.h((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), keyCode, event)
                || miuix.appcompat.app.J_2.h((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), keyCode, event);
    }

    @Override
    public final boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.G((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), keyCode, repeatCount, event)
                || miuix.appcompat.app.J_2.G((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), keyCode, repeatCount, event)
                || miuix.appcompat.app.J_2.G((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), keyCode, repeatCount, event);
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.H((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), keyCode, event)
                || miuix.appcompat.app.J_2.H((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), keyCode, event)
                || miuix.appcompat.app.J_2.H((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), keyCode, event);
    }

    /**
     * Unlike the event callbacks there is no short-circuit here: all three panels append to the
     * same list.
     */
    @Override
    public final void onProvideKeyboardShortcuts(List list, Menu menu, int deviceId) {
        NavigatorHost c = this.controller;
        miuix.appcompat.app.J_2.z((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), list, menu, deviceId);
        miuix.appcompat.app.J_2.z((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), list, menu, deviceId);
        miuix.appcompat.app.J_2.z((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), list, menu, deviceId);
    }

    @Override
    public final boolean q(KeyEvent event) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.k((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), event)
                || miuix.appcompat.app.J_2.k((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), event)
                || miuix.appcompat.app.J_2.k((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), event);
    }

    @Override
    public final void q0() {
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(2);
        c.contentPanel.dispatchLifecycle(2);
        c.secondaryPanel.dispatchLifecycle(2);
    }

    /**
     * Controller and page manager are built before super.t0, so they already exist for anything
     * the superclass attach triggers. Density is updated from the passed context afterwards.
     */
    @Override
    public final void t0(Context context) {
        this.controller = createController(f, this);
        pageManager = new PageContextProvider(this, this, 0);
        super.t0(context);
        AutoDensityConfig.updateDensity(context);
    }

    @Override
    public final void v0(Bundle savedInstanceState) {
        super.v0(savedInstanceState);
        b0();
        this.screenType = ScreenTypeUtils.getScreenType();
        // The check and its message match making this fragment the primary navigation of the
        // manager from d0(). It is refused when the fragment already belongs to a different
        // manager; otherwise the transaction is committed with e(false).
        androidx.fragment.app.a transaction = new androidx.fragment.app.a(d0());
        FragmentManager fragmentManager = this.t_3;
        if (fragmentManager != null && fragmentManager != null && fragmentManager != transaction.s) {
            throw new IllegalStateException("Cannot setPrimaryNavigation for Fragment attached to a different FragmentManager. Fragment " + toString() + " is already attached to a FragmentManager.");
        }
        transaction.b(new androidx.fragment.app.W_2(8, this));
        transaction.e(false);
        pageManager.c();
        // Registers the controller's back handler with this fragment as owner; y0 later cancels
        // the entries collected in its b list.
        L0().e().a(this, this.controller.backHandler);
        NavigatorHost c = this.controller;
        // Without saved state, each panel restores from null and the mode is computed at the end.
        // With saved state, panel state, strategy, mode, layout and selection are read back in
        // that order.
        if (savedInstanceState == null) {
            c.navigationPanel.restoreState(null);
            c.contentPanel.restoreState(null);
            c.secondaryPanel.restoreState(null);
        } else {
            c.getClass();
            android.os.Bundle bundle = savedInstanceState.getBundle("miuix:navigatorState");
            c.forEachPanel(new PanelStateAction(bundle, 0));
            if (savedInstanceState.containsKey("miuix:navigatorStrategy")) {
                NavigatorStrategy navigatorStrategy;
                // From API 33 a helper reads the parcelable; below that, the untyped getParcelable
                // is used.
                if (Build.VERSION.SDK_INT >= 33) {
                    navigatorStrategy = (NavigatorStrategy) Api33Impl.getNavigatorStrategy(savedInstanceState);
                } else {
                    navigatorStrategy = (NavigatorStrategy) savedInstanceState.getParcelable("miuix:navigatorStrategy");
                }
                c.strategy = navigatorStrategy;
                c.updateNavigationMode();
                // The saved mode overrides the computed one only when the restored strategy's a
                // flag is false. An unknown name throws IllegalArgumentException.
                if (!navigatorStrategy.a && savedInstanceState.containsKey("miuix:navigatorMode")) {
                    int mode;
                    String string = savedInstanceState.getString("miuix:navigatorMode");
                    if (string == null) {
                        throw new NullPointerException("Name is null");
                    }
                    if (string.equals("C")) {
                        mode = 1;
                    } else if (string.equals("NC")) {
                        mode = 2;
                    } else if (string.equals("LC")) {
                        mode = 3;
                    } else if (string.equals("NLC")) {
                        mode = 4;
                    } else {
                        throw new IllegalArgumentException("No enum constant miuix.navigator.Navigator.Mode.".concat(string));
                    }
                    if (c.navigationMode != mode) {
                        // Store the restored mode in the strategy slot for the current screen.
                        NavigatorStrategy navigatorStrategy2 = c.strategy;
                        NavigatorFragment hostFragment = c.fragment;
                        ScreenSpec screenSpec = hostFragment.pageManager.b;
                        int currentScreenType = hostFragment.screenType;
                        navigatorStrategy2.getClass();
                        int screenMode = screenSpec.mode;
                        // ScreenSpec mode 2 uses the c/d pair and mode 3 the e/f pair. If both
                        // members are equal, both are overwritten; otherwise screen type 3 takes
                        // the second member. Example: mode 2, c = 2, d = 4, screen type 3,
                        // restored mode 3 gives d = 3, and c stays 2. Any other ScreenSpec mode
                        // writes b.
                        if (screenMode == 2) {
                            if (navigatorStrategy2.d == navigatorStrategy2.c) {
                                navigatorStrategy2.d = mode;
                                navigatorStrategy2.c = mode;
                            } else if (currentScreenType == 3) {
                                navigatorStrategy2.d = mode;
                            } else {
                                navigatorStrategy2.c = mode;
                            }
                        } else if (screenMode == 3) {
                            if (navigatorStrategy2.f == navigatorStrategy2.e) {
                                navigatorStrategy2.f = mode;
                                navigatorStrategy2.e = mode;
                            } else if (currentScreenType == 3) {
                                navigatorStrategy2.f = mode;
                            } else {
                                navigatorStrategy2.e = mode;
                            }
                        } else {
                            navigatorStrategy2.b = mode;
                        }
                    }
                    // Once a saved mode is accepted, onSizeChanged receives the old and new mode
                    // even when they are equal.
                    int oldMode = c.navigationMode;
                    c.navigationMode = mode;
                    c.onSizeChanged(oldMode, mode);
                }
            }
            if (savedInstanceState.containsKey("miuix:navigationLayoutState")) {
                // Kept in the controller because the layout view does not exist yet; I0 applies it
                // and clears it.
                c.savedState = savedInstanceState.getBundle("miuix:navigationLayoutState");
            }
            if (savedInstanceState.containsKey("miuix:navigatorInfoState")) {
                ComponentHelper helper = c.gestureHelper;
                Bundle bundle2 = savedInstanceState.getBundle("miuix:navigatorInfoState");
                helper.getClass();
                // A selection is rebuilt only when F0 had one to save.
                if (bundle2.containsKey("selectedPosition")) {
                    helper.selectedInfo = new SelectedPositionInfo(bundle2.getInt("selectedPosition"));
                }
            }
        }
        // Only the fresh path recomputes here. The restore path already did so after reading the
        // strategy, and it does not recompute at all when no strategy was saved.
        if (savedInstanceState == null) {
            this.controller.updateNavigationMode();
        }
        NavigatorHost host = this.controller;
        // Code 1 goes out only after every restore step above has finished.
        host.navigationPanel.dispatchLifecycle(1);
        host.contentPanel.dispatchLifecycle(1);
        host.secondaryPanel.dispatchLifecycle(1);
    }

    @Override
    public final boolean w(MotionEvent motionEvent) {
        NavigatorHost c = this.controller;
        return miuix.appcompat.app.J_2.L((androidx.fragment.app.Q_2) c.navigationPanel.fragmentSupplier.get(), motionEvent) || miuix.appcompat.app.J_2.L((androidx.fragment.app.Q_2) c.contentPanel.fragmentSupplier.get(), motionEvent)
                || miuix.appcompat.app.J_2.L((androidx.fragment.app.Q_2) c.secondaryPanel.fragmentSupplier.get(), motionEvent);
    }

    @Override
    public final View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131558671, container, false);
    }

    @Override
    public final void y0() {
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(0);
        c.contentPanel.dispatchLifecycle(0);
        c.secondaryPanel.dispatchLifecycle(0);
        // Every entry in the back handler's list is cancelled after the panels receive code 0.
        // Iterating a CopyOnWriteArrayList walks a snapshot, so changes to the list during cancel
        // do not break the loop.
        for (androidx.activity.c_2 cancellable : (CopyOnWriteArrayList<androidx.activity.c_2>) this.controller.backHandler.b) {
            cancellable.cancel();
        }
    }

    /**
     * Passes code 1, then drops view references and queued views and detaches both listeners
     * before clearing the layout reference. Views cleared here are not added by the next I0.
     */
    @Override
    public final void z0() {
        G = true;
        NavigatorHost c = this.controller;
        c.navigationPanel.dispatchLifecycle(1);
        c.contentPanel.dispatchLifecycle(1);
        c.secondaryPanel.dispatchLifecycle(1);
        NavigatorHost host = this.controller;
        host.navigationSwitch = null;
        host.contentViews.clear();
        host.secondaryViews.clear();
        host.layout.setNavigatorFragmentListener(null);
        host.layout.setNavigatorStateListener(null);
        // After this, I0 must run again before any call that reaches c.layout, such as F0, which
        // reads it without a check.
        host.layout = null;
    }
}
