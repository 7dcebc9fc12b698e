// Stand-in for AndroidX Fragment (obfuscated members as the app's code calls and overrides them).
package androidx.fragment.app;

import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.T_2;
import androidx.lifecycle.U_2;
import androidx.lifecycle.V_2;
import androidx.lifecycle.u_2;

import java.util.ArrayList;
import java.util.UUID;

/**
 * A piece of a screen with its own lifecycle, hosted by a {@link FragmentActivity} through a
 * {@link FragmentManager}. Every fragment is an {@link s_2} (the constructor is package-private).
 *
 * <p>Each lifecycle step has two overridable names, because the app's code overrides both the
 * obfuscated and the usual one: the manager calls the usual name (onCreate ...), whose base
 * version calls the obfuscated one (v0 ...), whose base version does the library's work. So
 * onAttach(Context)/t0, onAttach(Activity)/s0, onCreate/v0, onCreateView/x0, onViewCreated/I0,
 * onActivityCreated/q0, onViewStateRestored/J0, onStart/G0, onResume/E0, onPause/D0, onStop/H0,
 * onSaveInstanceState/F0, onDestroyView/z0, onDestroy/y0, onDetach/A0,
 * onContextItemSelected/u0.
 */
public class Fragment implements ComponentCallbacks, View.OnCreateContextMenuListener, LifecycleOwner, V_2, androidx.lifecycle.i {
    static final int INITIALIZING = -1;
    static final int ATTACHED = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int ACTIVITY_CREATED = 4;
    static final int STARTED = 5;
    static final int RESUMED = 7;

    /** The state, from INITIALIZING (-1) to RESUMED (7). */
    public int a_2 = INITIALIZING;
    /** Work to run just before the fragment attaches (result registrations made early). */
    public final ArrayList<p_2> a0 = new ArrayList<>();
    /** The unique id of this instance. */
    public String e = UUID.randomUUID().toString();
    /** The arguments. */
    public Bundle f;
    /** True while added to its manager. */
    public boolean l;
    /** True when the instance is kept over configuration changes. */
    public boolean E;
    /** Set by each base lifecycle method. */
    public boolean G;
    /** The view made by onCreateView, or null. */
    public View I_2;
    /** The manager this fragment is added to. */
    public FragmentManager t_3;
    /** This fragment's lifecycle. */
    public u_2 U = new u_2(this);
    /** The lifecycle owner of the current view, or null while there is no view. */
    public X_2 V;
    /** The host while attached. */
    public z_2 v;
    /** The manager of the child fragments. */
    public Q_2 w = new Q_2();
    /** The parent fragment, or null for a fragment of an activity. */
    public s_2 x;
    /** The tag given when it was added, or null. */
    public String D_3;

    /** The container view id given when it was added. */
    int containerId;
    /** The container the view went into. */
    ViewGroup container;
    /** True while removed by a transaction. */
    boolean removing;
    /** True while hidden. */
    boolean hidden;
    /** How many back stack entries refer to this fragment. */
    int backStackNesting;
    /** True when the fragment has options menu items. */
    boolean hasOptionsMenu;
    private U_2 viewModelStore;
    private Bundle savedState;
    private int nextRequestCode;

    Fragment() {
    }

    // ----- State queries -----

    /** The host activity, or null when not attached. */
    public v_2 Z() {
        return v == null ? null : (v_2) v.a;
    }

    /** The host activity; fails when not attached. */
    public final v_2 L0() {
        v_2 activity = Z();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    /** The host activity; fails when not attached. */
    public final v_2 requireActivity() {
        return L0();
    }

    /** The host context, or null when not attached. */
    public Context b0() {
        return v == null ? null : v.b;
    }

    /** The host context; fails when not attached. */
    public final Context M0() {
        Context context = b0();
        if (context == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return context;
    }

    /** The manager of this fragment's children. */
    public final FragmentManager a0() {
        if (v == null) {
            throw new IllegalStateException("Fragment " + this + " has not been attached yet.");
        }
        return w;
    }

    /** The manager this fragment belongs to; fails when it belongs to none. */
    public final FragmentManager d0() {
        FragmentManager manager = t_3;
        if (manager == null) {
            throw new IllegalStateException("Fragment " + this + " not associated with a fragment manager.");
        }
        return manager;
    }

    /** The resources of the host context. */
    public final Resources e0() {
        return M0().getResources();
    }

    /** A string resource. */
    public final String f0(int resId) {
        return e0().getString(resId);
    }

    /** A formatted string resource. */
    public final String g0(int resId, Object... formatArgs) {
        return e0().getString(resId, formatArgs);
    }

    /** The view, or null before onCreateView and after onDestroyView. */
    public View i0() {
        return I_2;
    }

    /** The host activity, or null when not attached. */
    public final v_2 getActivity() {
        return Z();
    }

    /** The host context, or null when not attached. */
    public Context getContext() {
        return b0();
    }

    /** The host context; fails when not attached. */
    public final Context requireContext() {
        return M0();
    }

    /** The resources of the host context. */
    public final Resources getResources() {
        return e0();
    }

    /** A string resource. */
    public final String getString(int resId) {
        return f0(resId);
    }

    /** A formatted string resource. */
    public final String getString(int resId, Object... formatArgs) {
        return g0(resId, formatArgs);
    }

    /** The view, or null before onCreateView and after onDestroyView. */
    public View getView() {
        return i0();
    }

    /** The arguments. */
    public final Bundle getArguments() {
        return f;
    }

    /** Marks that this fragment has options menu items; the host's menu is rebuilt. */
    public void setHasOptionsMenu(boolean hasMenu) {
        if (hasOptionsMenu != hasMenu) {
            hasOptionsMenu = hasMenu;
            if (l0() && !hidden && v.a != null) {
                v.a.invalidateOptionsMenu();
            }
        }
    }

    /** True while added to an attached host. */
    public final boolean l0() {
        return v != null && l;
    }

    /** True while hidden. */
    public final boolean m0() {
        return hidden;
    }

    /** Sets the arguments; not allowed once the manager's state is saved. */
    public void P0(Bundle args) {
        if (t_3 != null && t_3.isStateSaved()) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        f = args;
    }

    /** Starts an activity from the host. */
    public void R0(Intent intent) {
        if (v == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        v.b.startActivity(intent);
    }

    @Override
    public u_2 getLifecycle() {
        return U;
    }

    @Override
    public U_2 N() {
        if (t_3 == null) {
            throw new IllegalStateException("Can't access ViewModels from detached fragment");
        }
        if (viewModelStore == null) {
            viewModelStore = new U_2();
        }
        return viewModelStore;
    }

    @Override
    public T_2 A() {
        if (androidx.lifecycle.Q_2.c == null) {
            androidx.lifecycle.Q_2.c = new androidx.lifecycle.Q_2();
        }
        return androidx.lifecycle.Q_2.c;
    }

    @Override
    public g0.b_2 C() {
        return new g0.c_2();
    }

    /** A new key for an activity result registration of this fragment. */
    final String nextResultKey() {
        return "fragment_" + e + "_rq#" + (nextRequestCode++);
    }

    // ----- Lifecycle methods: usual name first, then the obfuscated one -----

    public void onAttach(Context context) {
        t0(context);
    }

    public void t0(Context context) {
        G = true;
        Activity activity = v == null ? null : v.a;
        if (activity != null) {
            G = false;
            onAttach(activity);
        }
    }

    public void onAttach(Activity activity) {
        s0(activity);
    }

    public void s0(Activity activity) {
        G = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        v0(savedInstanceState);
    }

    public void v0(Bundle savedInstanceState) {
        G = true;
        if (w.curState < CREATED) {
            w.dispatchCreate();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return x0(inflater, container, savedInstanceState);
    }

    public View x0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        I0(view, savedInstanceState);
    }

    public void I0(View view, Bundle savedInstanceState) {
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        q0();
    }

    public void q0() {
        G = true;
    }

    public void onViewStateRestored(Bundle savedInstanceState) {
        J0(savedInstanceState);
    }

    public void J0(Bundle savedInstanceState) {
        G = true;
    }

    public void onStart() {
        G0();
    }

    public void G0() {
        G = true;
    }

    public void onResume() {
        E0();
    }

    public void E0() {
        G = true;
    }

    public void onSaveInstanceState(Bundle outState) {
        F0(outState);
    }

    public void F0(Bundle outState) {
    }

    public void onPause() {
        D0();
    }

    public void D0() {
        G = true;
    }

    public void onStop() {
        H0();
    }

    public void H0() {
        G = true;
    }

    public void onDestroyView() {
        z0();
    }

    public void z0() {
        G = true;
    }

    public void onDestroy() {
        y0();
    }

    public void y0() {
        G = true;
    }

    public void onDetach() {
        A0();
    }

    public void A0() {
        G = true;
    }

    public boolean onContextItemSelected(MenuItem item) {
        return u0(item);
    }

    public boolean u0(MenuItem item) {
        return false;
    }

    /** The inflater for this fragment's views: the host's. */
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        return LayoutInflater.from(v.b);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        G = true;
    }

    @Override
    public void onLowMemory() {
        G = true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        L0().onCreateContextMenu(menu, view, menuInfo);
    }

    // ----- Steps run by the manager -----

    /** Attaches to the host: early work first, then onAttach and the attach listeners. */
    void performAttach(FragmentManager manager) {
        for (p_2 listener : new ArrayList<>(a0)) {
            listener.a();
        }
        a0.clear();
        w.attach(v, this);
        a_2 = ATTACHED;
        G = false;
        onAttach(v.b);
        manager.dispatchOnAttach(this);
    }

    void performCreate(Bundle state) {
        savedState = state;
        a_2 = CREATED;
        G = false;
        onCreate(state);
        U.d(Lifecycle.Event.ON_CREATE);
    }

    /** Makes the view and puts it into the container; returns the view or null. */
    void performCreateView(ViewGroup parent) {
        container = parent;
        LayoutInflater inflater = onGetLayoutInflater(savedState);
        V = new X_2(this);
        View view = onCreateView(inflater, parent, savedState);
        I_2 = view;
        if (view == null) {
            V = null;
        } else {
            if (parent != null && view.getParent() == null) {
                parent.addView(view);
            }
            if (hidden) {
                view.setVisibility(View.GONE);
            }
            onViewCreated(view, savedState);
            w.dispatchViewCreated();
        }
        a_2 = VIEW_CREATED;
    }

    void performActivityCreated() {
        a_2 = ACTIVITY_CREATED;
        G = false;
        onActivityCreated(savedState);
        if (I_2 != null) {
            G = false;
            onViewStateRestored(savedState);
            V.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        }
        savedState = null;
        w.dispatchActivityCreated();
    }

    void performStart() {
        w.execPendingActions(true);
        a_2 = STARTED;
        G = false;
        onStart();
        U.d(Lifecycle.Event.ON_START);
        if (V != null) {
            V.handleLifecycleEvent(Lifecycle.Event.ON_START);
        }
        w.dispatchStart();
    }

    void performResume() {
        w.execPendingActions(true);
        a_2 = RESUMED;
        G = false;
        onResume();
        U.d(Lifecycle.Event.ON_RESUME);
        if (V != null) {
            V.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        }
        w.dispatchResume();
    }

    void performPause() {
        w.dispatchPause();
        if (V != null) {
            V.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        }
        U.d(Lifecycle.Event.ON_PAUSE);
        a_2 = STARTED;
        G = false;
        onPause();
    }

    void performStop() {
        w.dispatchStop();
        if (V != null) {
            V.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        }
        U.d(Lifecycle.Event.ON_STOP);
        a_2 = ACTIVITY_CREATED;
        G = false;
        onStop();
    }

    /** Ends the view: onDestroyView, then the view leaves its container. */
    void performDestroyView() {
        w.dispatchDestroyView();
        if (V != null) {
            V.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        }
        a_2 = CREATED;
        G = false;
        onDestroyView();
        if (I_2 != null && container != null) {
            container.removeView(I_2);
        }
        container = null;
        I_2 = null;
        V = null;
    }

    void performDestroy(boolean keepViewModels) {
        w.dispatchDestroy();
        U.d(Lifecycle.Event.ON_DESTROY);
        a_2 = ATTACHED;
        G = false;
        onDestroy();
        if (!keepViewModels && viewModelStore != null) {
            viewModelStore.a();
            viewModelStore = null;
        }
    }

    void performDetach() {
        a_2 = INITIALIZING;
        G = false;
        onDetach();
        if (w.curState > INITIALIZING) {
            w.dispatchDestroy();
        }
        v = null;
        x = null;
        t_3 = null;
        w = new Q_2();
    }

    /** Saves the fragment's own state and its children's. */
    void performSaveInstanceState(Bundle outState) {
        onSaveInstanceState(outState);
        w.dispatchSaveState();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(getClass().getSimpleName());
        sb.append('{').append(Integer.toHexString(System.identityHashCode(this))).append("} (").append(e);
        if (containerId != 0) {
            sb.append(" id=0x").append(Integer.toHexString(containerId));
        }
        if (D_3 != null) {
            sb.append(" tag=").append(D_3);
        }
        return sb.append(')').toString();
    }
}
