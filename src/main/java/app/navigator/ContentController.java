/*
 * Runs the content panel, whose fragments carry the tag miuix.content: it attaches views and a
 * full-size overlay to the host's layout, and it turns the host's scroll values into lifecycle
 * target states. It shares one flag with the secondary panel, the host's secondary-on-top state.
 * Content reports a usable back stack only while that flag is off, and setAnimated clears it.
 * Before the host has a layout, attached views wait in the host's contentViews map.
 */
package app.navigator;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.Iterator;
import java.util.List;

import miuix.appcompat.app.z_2;
import miuix.navigator.MiuixNavigationLayout;

public final class ContentController extends PanelController {
    @Override
    public final String getTag() {
        return "miuix.content";
    }

    @Override
    public final boolean isBackStackEnabled() {
        // This mirrors SecondaryController, so at any moment exactly one of the two panels reports
        // its back stack as enabled.
        return !this.navigator.isSecondaryOnTop();
    }

    @Override
    public final void setAnimated(boolean animated) {
        this.navigator.setSecondaryOnTop(false, animated);
    }

    @Override
    public final void attachNavigationView(View view, ViewTracker tracker) {
        // With a layout the view goes straight to layout.d; without one it is kept in the host's
        // contentViews map, keyed by the view.
        NavigatorHost h = this.navigator;
        MiuixNavigationLayout a = h.layout;
        if (a != null) {
            a.d(view, tracker);
        } else {
            h.contentViews.put(view, tracker);
        }
    }

    @Override
    public final boolean hasPrimaryTab() {
        MiuixNavigationLayout layout = this.navigator.layout;
        if (layout != null) {
            // True only while the overlay view made by setOverlayShown exists.
            return layout.t_3 != null;
        }
        return false;
    }

    @Override
    public final void removeView(View view) {
        this.navigator.removeContentView(view);
    }

    @Override
    public final boolean setOverlayShown(boolean shown) {
        // Returns false and changes nothing while the host has no layout; otherwise it first drops
        // the secondary panel from the top without animation, then shows or hides the overlay.
        NavigatorHost s = this.navigator;
        if (s.layout == null) {
            return false;
        } else {
            this.setAnimated(false);
            MiuixNavigationLayout a = s.layout;
            // v is true when r is VISIBLE (0), and both calls to j get it as their third argument.
            boolean v = a.r.getVisibility() == 0 ? true : false;
            if (shown) {
                // The overlay is made once and then reused: black, fully transparent, invisible,
                // clickable so touches stop at it, hidden from accessibility, and filling r.
                if (a.t_3 == null) {
                    a.t_3 = new View(a.getContext());
                    a.t_3.setBackgroundColor(-16777216);
                    a.t_3.setAlpha(0.0F);
                    a.t_3.setVisibility(4);
                    a.t_3.setClickable(true);
                    a.t_3.setImportantForAccessibility(2);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    a.r.addView(a.t_3, params);
                }

                a.j(a.t_3, true, v);
                a.m(a.r);
                a.q(true);
            } else if (a.t_3 != null) {
                a.j(a.t_3, false, v);
                a.q(false);
                a.t_3 = null;
            }

            // The overlay switch is enabled exactly when shown is false, even for a hide with no
            // overlay, and the call then returns true.
            s.layout.setOverlaySwitchEnabled(!shown);
            return true;
        }
    }

    @Override
    public final void onVisibilityChanged(int visibility, boolean first) {
        // Passes the visibility through W0 to every z_2 fragment in the content manager's c.s()
        // list; the first flag is not used.
        LifecycleController a = this.panelHelper;
        FragmentManager fr = a.getFragmentManager();
        List<Fragment> fragments = (List<Fragment>) fr.c.s();
        Iterator<Fragment> iterator = fragments.iterator();
        while (iterator.hasNext()) {
            Fragment next = iterator.next();
            if (next instanceof z_2) {
                z_2 f = (z_2) next;
                f.W0(visibility);
            }
        }
    }

    @Override
    public final void onScrolled(int pos) {
        // the low two bits pick the state, bit 2 lowers state 4 to 3
        boolean locked = (pos & 4) != 0;
        // skip stays true for case 2 even when bit 2 later lowers the state to 3.
        boolean skip = false;
        int targetState;
        // For example, pos 6 has low bits 2, giving state 4 with skip, and bit 2 then lowers it to
        // 3; pos 3 returns without any change.
        switch (pos & 3) {
            case 0:
                targetState = 2;
                break;
            case 1:
                targetState = 3;
                break;
            case 2:
                targetState = 4;
                skip = true;
                break;
            default:
                return;
        }
        if (targetState == 4 && locked) {
            targetState = 3;
        }

        LifecycleController hp = this.panelHelper;
        hp.setTargetState(targetState);

        // With skip set, the fragment tagged miuix.content goes into a new transaction through m,
        // committed with e(true), but only if it exists and m0() is true.
        if (skip) {
            FragmentManager manager = hp.getFragmentManager();
            String callback = "miuix.content";
            Fragment fragment = manager.C(callback);
            if (fragment != null && fragment.m0()) {
                androidx.fragment.app.a t = new androidx.fragment.app.a(manager);
                t.m(fragment);
                t.e(true);
            }
        }
    }

    public ContentController(NavigatorHost navigator) {
        super(navigator);
    }
}
