// Stand-in for AndroidX BackStackRecord, the fragment transaction (obfuscated name and members).
package androidx.fragment.app;

import android.os.Bundle;
import android.view.View;

import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * A fragment transaction: operations collected here run together when committed, and a
 * transaction added to the back stack is undone by a pop.
 */
public class a {
    /** The manager this transaction runs in. */
    public final FragmentManager s;
    /** True when added to the back stack. */
    public boolean i;
    /** False once adding to the back stack is no longer allowed. */
    public boolean j = true;
    /** The operations. */
    final ArrayList<W_2> ops = new ArrayList<>();
    /** The back stack name, or null. */
    String name;
    boolean committed;

    public a(FragmentManager manager) {
        this.s = manager;
    }

    /** Adds an operation. */
    public void b(W_2 op) {
        ops.add(op);
    }

    /** Adds this transaction to the back stack under a name. */
    public a c(String name) {
        if (!j) {
            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
        }
        this.i = true;
        this.name = name;
        return this;
    }

    /** Commits: the transaction runs once the manager's pending work runs. */
    public int e(boolean allowStateLoss) {
        return s.commit(this, allowStateLoss);
    }

    /** A new fragment of the class, made by the manager's factory, with the arguments. */
    public s_2 f(Class fragmentClass, Bundle args) {
        ClassLoader loader = fragmentClass.getClassLoader();
        s_2 fragment = s.y.instantiate(loader, fragmentClass.getName());
        if (args != null) {
            fragment.P0(args);
        }
        return fragment;
    }

    /** Adds an operation on a fragment placed into a container id under a tag. */
    public void g(int containerViewId, Fragment fragment, String tag, int opcmd) {
        Class<?> cls = fragment.getClass();
        int modifiers = cls.getModifiers();
        if (cls.isAnonymousClass() || !Modifier.isPublic(modifiers) || (cls.isMemberClass() && !Modifier.isStatic(modifiers))) {
            throw new IllegalStateException("Fragment " + cls.getCanonicalName() + " must be a public static class to be  properly recreated from instance state.");
        }
        if (tag != null) {
            if (fragment.D_3 != null && !tag.equals(fragment.D_3)) {
                throw new IllegalStateException("Can't change tag of fragment " + fragment + ": was " + fragment.D_3 + " now " + tag);
            }
            fragment.D_3 = tag;
        }
        if (containerViewId != 0) {
            if (containerViewId == View.NO_ID) {
                throw new IllegalArgumentException("Can't add fragment " + fragment + " with tag " + tag + " to container view with no id");
            }
            if (fragment.containerId != 0 && fragment.containerId != containerViewId) {
                throw new IllegalStateException("Can't change container ID of fragment " + fragment + ": was " + fragment.containerId + " now " + containerViewId);
            }
            fragment.containerId = containerViewId;
        }
        b(new W_2(opcmd, fragment));
        fragment.t_3 = s;
    }

    /** Hides a fragment. */
    public a i(Fragment fragment) {
        checkManager(fragment, "hide");
        b(new W_2(W_2.OP_HIDE, fragment));
        return this;
    }

    /** Replaces whatever is in the container with the fragment. */
    public a k(int containerViewId, Fragment fragment, String tag) {
        if (containerViewId == 0) {
            throw new IllegalArgumentException("Must use non-zero containerViewId");
        }
        g(containerViewId, fragment, tag, W_2.OP_REPLACE);
        return this;
    }

    /** Shows a hidden fragment. */
    public a m(Fragment fragment) {
        checkManager(fragment, "show");
        b(new W_2(W_2.OP_SHOW, fragment));
        return this;
    }

    private void checkManager(Fragment fragment, String action) {
        if (fragment.t_3 != null && fragment.t_3 != s) {
            throw new IllegalStateException("Cannot " + action + " Fragment attached to a different FragmentManager. Fragment " + fragment + " is already attached to a FragmentManager.");
        }
    }

    @Override
    public String toString() {
        return "BackStackEntry{" + Integer.toHexString(System.identityHashCode(this)) + (name != null ? " " + name : "") + "}";
    }
}
