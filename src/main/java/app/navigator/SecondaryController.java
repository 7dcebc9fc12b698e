/*
 * Runs the secondary panel, tagged miuix.secondaryContent. Its back stack counts only while it is
 * on top. It attaches views to the layout or to the host's secondaryViews map, and it maps the
 * host's position values to lifecycle target states. It has no overlay view of its own, and
 * bindLifecycle also hooks back stack and fragment callbacks into its manager.
 */
package app.navigator;

import android.view.View;

import androidx.fragment.app.C_2;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import app.item.MultiTarget;
import miuix.navigator.MiuixNavigationLayout;

public final class SecondaryController extends PanelController {

    @Override
    public final String getTag() {
        return "miuix.secondaryContent";
    }

    @Override
    public final boolean isBackStackEnabled() {
        return this.navigator.isSecondaryOnTop();
    }

    @Override
    public final void setAnimated(boolean animated) {
        NavigatorHost host = this.navigator;
        MiuixNavigationLayout layout = host.layout;
        // The overlay view made by the content panel keeps this panel from coming to the top; with
        // no layout, the flag is stored in savedState.
        if (layout == null || layout.t_3 == null) {
            host.setSecondaryOnTop(true, animated);
        }
    }

    @Override
    public final void attachNavigationView(View view, ViewTracker tracker) {
        NavigatorHost host = this.navigator;
        MiuixNavigationLayout layout = host.layout;
        if (layout != null) {
            layout.e(view, tracker);
        } else {
            host.secondaryViews.put(view, tracker);
        }
    }

    @Override
    public final boolean hasPrimaryTab() {
        // Always false, because the overlay belongs to the content panel.
        this.navigator.getClass();
        return false;
    }

    @Override
    public final void bindLifecycle(LifecycleController lifecycleHelper) {
        super.bindLifecycle(lifecycleHelper);
        FragmentManager fm = lifecycleHelper.getFragmentManager();
        BackStackListener listener = new BackStackListener(this);
        // The l list is made on first use and a BackStackListener for this panel joins it; a C_2
        // wrapping a kind 5 MultiTarget then joins the m.owner list.
        if (fm.l == null) {
            fm.l = new ArrayList<>();
        }
        fm.l.add(listener);
        FragmentManager fm2 = lifecycleHelper.getFragmentManager();
        MultiTarget target = new MultiTarget(5, this);
        CopyOnWriteArrayList callbacks = (CopyOnWriteArrayList) fm2.m.owner;
        callbacks.add(new C_2(target));
    }

    @Override
    public final void removeView(View view) {
        this.navigator.removeSecondaryView(view);
    }

    @Override
    public final boolean setOverlayShown(boolean visible) {
        // Returns false with no layout; otherwise it tries to bring this panel to the top without
        // animation, which setAnimated skips while the content overlay exists.
        if (this.navigator.layout == null) {
            return false;
        }
        this.setAnimated(false);
        return true;
    }

    @Override
    public final void onPositionChanged(int pos) {
        int targetState;
        // the low two bits pick the state, bit 2 lowers state 4 to 3
        boolean locked = (pos & 4) != 0;
        // For example, pos 0 gives 1, pos 5 gives 3 and pos 2 gives 4, pos 6 lowers 4 to 3, and
        // pos 3 returns without any change; unlike ContentController, no fragment transaction
        // follows.
        switch (pos & 3) {
            case 1:
                targetState = 3;
                break;
            case 2:
                targetState = 4;
                break;
            case 0:
                targetState = 1;
                break;
            default:
                return;
        }
        if (targetState == 4 && locked) {
            targetState = 3;
        }
        this.panelHelper.setTargetState(targetState);
    }

    public SecondaryController(NavigatorHost navigator) {
        super(navigator);
    }
}
