package app.navigator;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Q_2;

import miuix.navigator.MiuixNavigationLayout;

/**
 * Hosts the fragments of one navigator panel: the panel's own fragment manager, whose views go
 * into the panel's container in the navigator layout. Fragments whose host is this object find
 * their navigator through navigationController.
 *
 * <p>States count as the lifecycle states do: 0 destroyed, 1 created without views, 2 views made
 * (stopped), 3 started, 4 resumed. The panel runs at the lowest of three limits: the navigator
 * fragment's own state (dispatchLifecycle), what the layout allows while it shows the panel
 * (setTargetState) and a cap (maxState).
 */
public final class LifecycleController extends androidx.fragment.app.z_2 implements java.util.function.Supplier<Q_2> {
    public final PanelController navigationController;
    public final Q_2 fragmentManager = new Q_2();
    /** The saved-state owner of this panel, set when the panel restores its state. */
    public Object owner;
    /** The state the panel was restored with, or null. */
    public Bundle restoredState;
    /** The navigator fragment's state. */
    public int hostState = 0;
    /** What the layout allows for this panel. */
    public int targetState = 4;
    /** A cap set from outside (PanelController.setMaxState). */
    public int maxState = 4;
    /** How the navigation panel is shown (2 hidden, 3 shown, 4 shown over the content). */
    public int mode;
    /** The state the fragment manager was last moved to. */
    public int currentState = 0;
    /** The id the panel's container view goes by. */
    public int containerId = View.NO_ID;

    public LifecycleController(PanelController navigationController) {
        super(navigationController.navigator.fragment.b0(), new Handler(Looper.getMainLooper()));
        this.navigationController = navigationController;
    }

    @Override
    public Object D() {
        return this;
    }

    @Override
    public Q_2 get() {
        return fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /** The panel's container in the navigator layout, or null before the layout exists. */
    public View getContainer() {
        MiuixNavigationLayout layout = navigationController.navigator.layout;
        if (layout == null) {
            return null;
        }
        if (navigationController instanceof NavigationDelegate) {
            return layout.j;
        }
        return navigationController instanceof SecondaryController ? layout.l : layout.k;
    }

    /**
     * The container id to add the panel's fragments with: the container's own id once the layout
     * exists (the navigation panel's is 2131362478), before that an id the container is given
     * when it is first looked up.
     */
    public int getContainerId() {
        if (containerId == View.NO_ID) {
            View container = getContainer();
            if (container != null && container.getId() != View.NO_ID) {
                containerId = container.getId();
            } else {
                containerId = navigationController instanceof NavigationDelegate ? 2131362478 : View.generateViewId();
            }
        }
        return containerId;
    }

    @Override
    public View onFindViewById(int id) {
        View container = getContainer();
        if (container != null && id == getContainerId()) {
            if (container.getId() != id) {
                container.setId(id);
            }
            return container;
        }
        MiuixNavigationLayout layout = navigationController.navigator.layout;
        return layout == null ? null : layout.findViewById(id);
    }

    /** Keeps the state the panel is restored with. */
    public void restoreState(Bundle state) {
        restoredState = state;
    }

    /** The state to save for this panel. */
    public Bundle saveState() {
        Bundle state = new Bundle();
        state.putInt("miuix:panelState", currentState);
        return state;
    }

    /** Lets the fragment manager take fragments: attached to this host, child of the navigator. */
    public void attachHost() {
        if (fragmentManager.u == null) {
            fragmentManager.attach(this, navigationController.navigator.fragment);
        }
    }

    /** The navigator fragment reached a state; the panel follows as far as allowed. */
    public void dispatchLifecycle(int state) {
        hostState = state;
        moveToState();
    }

    /** The layout allows the panel to reach state. */
    public void setTargetState(int state) {
        targetState = state;
        moveToState();
    }

    /** How the navigation panel is shown; a hidden one (2) stays stopped. */
    public void setMode(int mode) {
        this.mode = mode;
        setTargetState(mode);
    }

    /** Moves the fragment manager one step at a time to the lowest of the three limits. */
    public void moveToState() {
        int target = Math.min(hostState, Math.min(targetState, maxState));
        // Fragments added before the layout existed carry the id handed out then; the container
        // takes it once it exists, so the fragment manager finds it under the navigator's view.
        View container = getContainer();
        if (container != null && containerId != View.NO_ID && container.getId() != containerId) {
            container.setId(containerId);
        }
        if (target > 0) {
            attachHost();
        }
        while (currentState < target) {
            currentState++;
            switch (currentState) {
                case 1:
                    fragmentManager.dispatchCreate();
                    break;
                case 2:
                    fragmentManager.dispatchActivityCreated();
                    break;
                case 3:
                    fragmentManager.dispatchStart();
                    break;
                default:
                    fragmentManager.dispatchResume();
                    break;
            }
        }
        while (currentState > target) {
            switch (currentState) {
                case 4:
                    fragmentManager.dispatchPause();
                    break;
                case 3:
                    fragmentManager.dispatchStop();
                    break;
                case 2:
                    fragmentManager.dispatchDestroyView();
                    break;
                default:
                    fragmentManager.dispatchDestroy();
                    break;
            }
            currentState--;
        }
    }
}
