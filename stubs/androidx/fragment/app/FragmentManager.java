// Stand-in for AndroidX FragmentManager (obfuscated members as the app's code calls them).
package androidx.fragment.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;

import app.feature.TaggedHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the fragments of one host (an activity, or a parent fragment for its children), runs
 * their transactions and moves each fragment to the manager's state: attach, create, create the
 * view inside its container, start, resume and back down again. Transactions added to the back
 * stack are undone by a pop, which a back press does while the stack is not empty.
 */
public class FragmentManager {
    /** The fragments. */
    public final FragmentStore c = new FragmentStore();
    /** Back stack listeners registered by the app. */
    public ArrayList<Object> l;
    /** The lifecycle callbacks dispatcher (the app's own dispatcher class). */
    public final TaggedHandler m = new TaggedHandler(this);
    /** Told of every fragment that attaches here. */
    public final CopyOnWriteArrayList<T_2> n = new CopyOnWriteArrayList<>();
    /** The host while attached. */
    public z_2 u;
    /** The parent fragment for a child manager, else null. */
    public s_2 w;
    /** Makes fragment instances. */
    public y_2 y = new y_2();

    /** The state fragments here move to, from Fragment.INITIALIZING to Fragment.RESUMED. */
    int curState = Fragment.INITIALIZING;
    final S_2 nonConfig = new S_2();
    private final ArrayList<a> backStack = new ArrayList<>();
    /** The back stack (the same list), under the name the navigator reads it by. */
    public final ArrayList<a> d_2 = backStack;
    private final ArrayList<Object> pendingActions = new ArrayList<>();
    private static final Object POP = new Object();
    private Fragment primaryNav;
    private boolean stateSaved;
    private boolean stopped;
    private boolean destroyed;
    private boolean executing;
    private boolean execScheduled;
    private final Runnable execCommit = () -> {
        execScheduled = false;
        execPendingActions(true);
    };
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            popBackStackImmediate();
        }
    };

    FragmentManager() {
    }

    /** Attaches to a host; a parent fragment makes this its child manager. */
    public void attach(z_2 host, Fragment parent) {
        if (u != null) {
            throw new IllegalStateException("Already attached");
        }
        u = host;
        w = (s_2) parent;
        Object owner = host.D();
        if (owner instanceof androidx.activity.u_2) {
            androidx.activity.u_2 dispatcherOwner = (androidx.activity.u_2) owner;
            dispatcherOwner.e().a(parent != null ? parent : dispatcherOwner, backCallback);
        }
    }

    /** The fragment added last with the tag, or null. */
    public s_2 C(String tag) {
        return c.findFragmentByTag(tag);
    }

    /** The fragment added last into the container id, or null. */
    public s_2 findFragmentById(int id) {
        return c.findFragmentById(id);
    }

    /** The fragments added here, in order. */
    public List getFragments() {
        return c.s();
    }

    /** Pops the top back stack entry once pending work has run. */
    public void Q() {
        enqueueAction(POP, false);
    }

    /** Pops the top back stack entry now; false when the stack is empty. */
    public boolean popBackStackImmediate() {
        execPendingActions(false);
        if (backStack.isEmpty()) {
            return false;
        }
        popInternal();
        return true;
    }

    /** The number of entries on the back stack. */
    public int getBackStackEntryCount() {
        return backStack.size();
    }

    /** True once the host's state is saved or stopped: commits then fail. */
    public boolean isStateSaved() {
        return stateSaved || stopped;
    }

    /** Menu preparation hook of the host's menu provider; fragment menus are kept elsewhere. */
    public void t() {
    }

    /** Runs one transaction now, with any pending ones before it. */
    public void z(a record, boolean allowStateLoss) {
        if (allowStateLoss && (u == null || destroyed)) {
            return;
        }
        checkExecute(allowStateLoss);
        execPendingActions(allowStateLoss);
        executing = true;
        try {
            executeTransaction(record);
        } finally {
            executing = false;
        }
        moveAll();
    }

    /** Runs every pending transaction and pop; true when there was any. */
    public boolean execPendingActions(boolean allowStateLoss) {
        if (executing || u == null) {
            return false;
        }
        boolean didSomething = false;
        executing = true;
        try {
            while (!pendingActions.isEmpty()) {
                Object action = pendingActions.remove(0);
                didSomething = true;
                if (action == POP) {
                    if (!backStack.isEmpty()) {
                        popInternal();
                    }
                } else {
                    executeTransaction((a) action);
                }
            }
        } finally {
            executing = false;
        }
        if (didSomething) {
            moveAll();
        }
        return didSomething;
    }

    // ----- Commits -----

    /** Queues a transaction; returns its back stack index or -1. */
    int commit(a record, boolean allowStateLoss) {
        if (record.committed) {
            throw new IllegalStateException("commit already called");
        }
        record.committed = true;
        enqueueAction(record, allowStateLoss);
        return record.i ? backStack.size() + pendingBackStackCount() - 1 : -1;
    }

    private int pendingBackStackCount() {
        int count = 0;
        for (Object action : pendingActions) {
            if (action instanceof a && ((a) action).i) {
                count++;
            }
        }
        return count;
    }

    private void enqueueAction(Object action, boolean allowStateLoss) {
        if (!allowStateLoss) {
            if (u == null) {
                if (destroyed) {
                    throw new IllegalStateException("FragmentManager has been destroyed");
                }
                throw new IllegalStateException("FragmentManager has not been attached to a host.");
            }
            if (isStateSaved()) {
                throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
            }
        } else if (u == null || destroyed) {
            return;
        }
        pendingActions.add(action);
        if (!execScheduled) {
            execScheduled = true;
            u.c.post(execCommit);
        }
    }

    private void checkExecute(boolean allowStateLoss) {
        if (executing) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        if (u == null) {
            if (destroyed) {
                throw new IllegalStateException("FragmentManager has been destroyed");
            }
            throw new IllegalStateException("FragmentManager has not been attached to a host.");
        }
        if (!allowStateLoss && isStateSaved()) {
            throw new IllegalStateException("Can not perform this action after onSaveInstanceState");
        }
    }

    // ----- Running transactions -----

    private void executeTransaction(a record) {
        expandReplaceOps(record);
        if (record.i) {
            backStack.add(record);
            for (W_2 op : record.ops) {
                op.b.backStackNesting++;
            }
        }
        for (W_2 op : record.ops) {
            applyOp(op.a, op);
        }
        updateBackCallbacks();
    }

    /** Turns each replace into the removal of what is in the container and an add. */
    private void expandReplaceOps(a record) {
        ArrayList<W_2> expanded = new ArrayList<>();
        ArrayList<Fragment> added = new ArrayList<>(c.added);
        for (W_2 op : record.ops) {
            if (op.a == W_2.OP_REPLACE) {
                boolean alreadyAdded = false;
                for (int i = added.size() - 1; i >= 0; i--) {
                    Fragment old = added.get(i);
                    if (old.containerId == op.b.containerId) {
                        if (old == op.b) {
                            alreadyAdded = true;
                        } else {
                            expanded.add(new W_2(W_2.OP_REMOVE, old));
                            added.remove(i);
                        }
                    }
                }
                if (!alreadyAdded) {
                    expanded.add(new W_2(W_2.OP_ADD, op.b));
                    added.add(op.b);
                }
            } else {
                if (op.a == W_2.OP_ADD) {
                    added.add(op.b);
                } else if (op.a == W_2.OP_REMOVE) {
                    added.remove(op.b);
                }
                expanded.add(op);
            }
        }
        record.ops.clear();
        record.ops.addAll(expanded);
    }

    private void applyOp(int cmd, W_2 op) {
        Fragment fragment = op.b;
        switch (cmd) {
            case W_2.OP_ADD:
                fragment.t_3 = this;
                fragment.removing = false;
                c.makeActive(fragment);
                if (!c.added.contains(fragment)) {
                    c.addFragment(fragment);
                }
                break;
            case W_2.OP_REMOVE:
                fragment.removing = true;
                c.removeFragment(fragment);
                if (primaryNav == fragment) {
                    primaryNav = null;
                }
                break;
            case W_2.OP_HIDE:
                setHidden(fragment, true);
                break;
            case W_2.OP_SHOW:
                setHidden(fragment, false);
                break;
            case W_2.OP_SET_PRIMARY_NAV:
                op.previous = primaryNav;
                primaryNav = fragment;
                break;
            case W_2.OP_UNSET_PRIMARY_NAV:
                op.previous = primaryNav;
                primaryNav = null;
                break;
            default:
                throw new IllegalArgumentException("Unknown cmd: " + cmd);
        }
    }

    private void setHidden(Fragment fragment, boolean hide) {
        if (fragment.hidden == hide) {
            return;
        }
        fragment.hidden = hide;
        if (fragment.I_2 != null) {
            fragment.I_2.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    /** Undoes the top back stack entry. */
    private void popInternal() {
        a record = backStack.remove(backStack.size() - 1);
        for (int i = record.ops.size() - 1; i >= 0; i--) {
            W_2 op = record.ops.get(i);
            op.b.backStackNesting--;
            switch (op.a) {
                case W_2.OP_ADD:
                    applyOp(W_2.OP_REMOVE, op);
                    break;
                case W_2.OP_REMOVE:
                    applyOp(W_2.OP_ADD, op);
                    break;
                case W_2.OP_HIDE:
                    setHidden(op.b, false);
                    break;
                case W_2.OP_SHOW:
                    setHidden(op.b, true);
                    break;
                default:
                    primaryNav = op.previous;
                    break;
            }
        }
        updateBackCallbacks();
        moveAll();
    }

    /** Back presses pop here while the stack is not empty and this manager is on the primary path. */
    private void updateBackCallbacks() {
        backCallback.setEnabled(!backStack.isEmpty() && isPrimaryPath());
        for (Fragment fragment : c.activeFragments()) {
            if (fragment.w.u != null) {
                ((FragmentManager) fragment.w).updateBackCallbacks();
            }
        }
    }

    private boolean isPrimaryPath() {
        Fragment parent = w;
        while (parent != null) {
            FragmentManager manager = parent.t_3;
            if (manager == null || manager.primaryNav != parent) {
                return false;
            }
            parent = manager.w;
        }
        return true;
    }

    // ----- Moving fragments -----

    public void dispatchCreate() {
        stateSaved = false;
        stopped = false;
        dispatchStateChange(Fragment.CREATED);
    }

    void dispatchViewCreated() {
        dispatchStateChange(Fragment.VIEW_CREATED);
    }

    public void dispatchActivityCreated() {
        stateSaved = false;
        stopped = false;
        dispatchStateChange(Fragment.ACTIVITY_CREATED);
    }

    public void dispatchStart() {
        stateSaved = false;
        stopped = false;
        dispatchStateChange(Fragment.STARTED);
    }

    public void dispatchResume() {
        stateSaved = false;
        stopped = false;
        dispatchStateChange(Fragment.RESUMED);
    }

    public void dispatchPause() {
        dispatchStateChange(Fragment.STARTED);
    }

    public void dispatchStop() {
        stopped = true;
        dispatchStateChange(Fragment.ACTIVITY_CREATED);
    }

    public void dispatchDestroyView() {
        dispatchStateChange(Fragment.CREATED);
    }

    public void dispatchDestroy() {
        destroyed = true;
        execPendingActions(true);
        dispatchStateChange(Fragment.INITIALIZING);
        backCallback.remove();
        u = null;
        w = null;
        primaryNav = null;
    }

    /** Lets each fragment save its state; commits after this fail until the host starts again. */
    void dispatchSaveState() {
        execPendingActions(true);
        stateSaved = true;
        for (Fragment fragment : c.activeFragments()) {
            Bundle state = new Bundle();
            fragment.performSaveInstanceState(state);
            m.dispatchSaveState(false);
        }
    }

    /** Clears the saved mark, as a result or a start does. */
    void noteStateNotSaved() {
        stateSaved = false;
        stopped = false;
    }

    /** Tells the added fragments, and their children, of a configuration change. */
    public void dispatchConfigurationChanged(Configuration newConfig) {
        for (Fragment fragment : new ArrayList<>(c.added)) {
            fragment.onConfigurationChanged(newConfig);
            fragment.w.dispatchConfigurationChanged(newConfig);
        }
    }

    void dispatchOnAttach(Fragment fragment) {
        for (T_2 listener : n) {
            listener.a(fragment);
        }
    }

    private void dispatchStateChange(int state) {
        curState = state;
        moveAll();
        if (state >= Fragment.ACTIVITY_CREATED) {
            execPendingActions(true);
        }
    }

    /** Moves every added fragment, then every other active one, to the state it should have. */
    private void moveAll() {
        if (u == null && curState > Fragment.INITIALIZING) {
            return;
        }
        boolean wasExecuting = executing;
        executing = true;
        try {
            for (Fragment fragment : new ArrayList<>(c.added)) {
                moveToExpectedState(fragment);
            }
            for (Fragment fragment : c.activeFragments()) {
                if (!c.added.contains(fragment)) {
                    moveToExpectedState(fragment);
                }
            }
        } finally {
            executing = wasExecuting;
        }
    }

    private int expectedState(Fragment fragment) {
        int target = curState;
        if (!fragment.l) {
            if (fragment.removing && fragment.backStackNesting > 0) {
                target = Math.min(target, Fragment.CREATED);
            } else {
                target = Math.min(target, Fragment.INITIALIZING);
            }
        }
        return target;
    }

    private void moveToExpectedState(Fragment fragment) {
        int target = expectedState(fragment);
        while (fragment.a_2 < target) {
            switch (fragment.a_2) {
                case Fragment.INITIALIZING:
                    fragment.v = u;
                    fragment.x = w;
                    fragment.t_3 = this;
                    c.makeActive(fragment);
                    if (fragment.E) {
                        nonConfig.addRetainedFragment(fragment);
                    }
                    fragment.performAttach(this);
                    break;
                case Fragment.ATTACHED:
                    fragment.performCreate(null);
                    m.dispatchCreate(false);
                    break;
                case Fragment.CREATED:
                    fragment.performCreateView(findContainer(fragment));
                    break;
                case Fragment.VIEW_CREATED:
                    fragment.performActivityCreated();
                    m.dispatchActivityCreated(false);
                    break;
                case Fragment.ACTIVITY_CREATED:
                    fragment.performStart();
                    m.dispatchStart(false);
                    break;
                default:
                    fragment.performResume();
                    m.dispatchResume(false);
                    break;
            }
        }
        while (fragment.a_2 > target) {
            switch (fragment.a_2) {
                case Fragment.RESUMED:
                    fragment.performPause();
                    m.dispatchPause(false);
                    break;
                case Fragment.STARTED:
                    fragment.performStop();
                    m.dispatchStop(false);
                    break;
                case Fragment.ACTIVITY_CREATED:
                case Fragment.VIEW_CREATED:
                    if (target >= Fragment.VIEW_CREATED) {
                        fragment.a_2 = target;
                        break;
                    }
                    fragment.performDestroyView();
                    m.dispatchDestroyView(false);
                    break;
                case Fragment.CREATED:
                    fragment.performDestroy(u != null && u.a != null && u.a.isChangingConfigurations());
                    m.dispatchDestroy(false);
                    break;
                default:
                    fragment.performDetach();
                    if (!fragment.l && fragment.backStackNesting <= 0) {
                        c.makeInactive(fragment);
                        nonConfig.e(fragment);
                        fragment.removing = false;
                    }
                    break;
            }
        }
    }

    /** The container view of a fragment: in the parent's view for a child, else in the host. */
    private ViewGroup findContainer(Fragment fragment) {
        if (fragment.containerId == 0) {
            return null;
        }
        View view;
        if (w != null) {
            view = w.I_2 == null ? null : w.I_2.findViewById(fragment.containerId);
        } else {
            view = u.onFindViewById(fragment.containerId);
        }
        if (!(view instanceof ViewGroup)) {
            String name;
            try {
                name = u.b.getResources().getResourceName(fragment.containerId);
            } catch (RuntimeException e) {
                name = "unknown";
            }
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(fragment.containerId) + " (" + name + ") for fragment " + fragment);
        }
        return (ViewGroup) view;
    }

    @Override
    public String toString() {
        return "FragmentManager{" + Integer.toHexString(System.identityHashCode(this)) + " in " + (w != null ? w : u != null ? u.D() : "null") + "}";
    }
}
