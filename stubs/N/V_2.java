// Stand-in for AndroidX ViewCompat (obfuscated as N.V_2).
package N;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import O.d;

/** Static view helpers that do the plain thing on API 35. */
public final class V_2 {
    /** View property animators per view (kept for callers that touch it). */
    public static final WeakHashMap a = new WeakHashMap();

    /** Replacement actions per view, added to the node each time it is built. */
    private static final WeakHashMap<View, List<Object[]>> ACTIONS = new WeakHashMap<>();

    private V_2() {
    }

    /** Installs an accessibility delegate (null removes it). */
    public static void i(View view, b_2 delegate) {
        view.setAccessibilityDelegate(delegate == null ? null : delegate.getBridge());
    }

    /** Removes the view's replacement action with this id. */
    public static void g(View view, int actionId) {
        List<Object[]> list = ACTIONS.get(view);
        if (list != null) {
            list.removeIf(entry -> ((d) entry[0]).getId() == actionId);
        }
    }

    /** Tells accessibility services that the view's state changed. */
    public static void e(View view, int changeTypes) {
        if (view.isAttachedToWindow() && view.getParent() != null) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(changeTypes);
            try {
                view.getParent().notifySubtreeAccessibilityStateChanged(view, view, changeTypes);
            } catch (AbstractMethodError ignored) {
                // parent does not support it
            }
        }
    }

    /**
     * Offers the action on the view's node; performing it runs the command, a
     * {@link navigation.NextListener} or an {@link app.compat.Refreshable}.
     */
    public static void h(View view, d action, Object command) {
        g(view, action.getId());
        List<Object[]> list = ACTIONS.computeIfAbsent(view, v -> new ArrayList<>());
        list.add(new Object[] {action, command});
        if (view.getAccessibilityDelegate() == null) {
            view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    List<Object[]> actions = ACTIONS.get(host);
                    if (actions != null) {
                        for (Object[] entry : actions) {
                            info.addAction(((d) entry[0]).a);
                        }
                    }
                }

                @Override
                public boolean performAccessibilityAction(View host, int actionId, android.os.Bundle args) {
                    Object command = commandFor(host, actionId);
                    if (command instanceof navigation.NextListener) {
                        return ((navigation.NextListener) command).onNext(host);
                    }
                    if (command instanceof app.compat.Refreshable) {
                        return ((app.compat.Refreshable) command).onViewClicked(host);
                    }
                    return super.performAccessibilityAction(host, actionId, args);
                }
            });
        }
        e(view, 0);
    }

    /** The command registered for an action id on the view, or null. */
    public static Object commandFor(View view, int actionId) {
        List<Object[]> list = ACTIONS.get(view);
        if (list != null) {
            for (Object[] entry : list) {
                if (((d) entry[0]).getId() == actionId) {
                    return entry[1];
                }
            }
        }
        return null;
    }
}
