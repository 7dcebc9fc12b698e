// Stand-in for the maker's UI library: key and motion events passed on to fragments.
package miuix.appcompat.app;

import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;

import java.util.List;

import androidx.fragment.app.Q_2;

/**
 * A fragment that takes key and motion events from its activity. The static helpers hand an
 * event to the shown fragments of a manager that take events, until one consumes it.
 */
public interface J_2 {
    /** dispatchKeyEvent. */
    default boolean B(KeyEvent event) {
        return false;
    }

    /** dispatchGenericMotionEvent. */
    default boolean b(MotionEvent event) {
        return false;
    }

    /** dispatchTouchEvent. */
    default boolean l(MotionEvent event) {
        return false;
    }

    /** dispatchKeyShortcutEvent. */
    default boolean q(KeyEvent event) {
        return false;
    }

    /** dispatchTrackballEvent. */
    default boolean w(MotionEvent event) {
        return false;
    }

    default boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    default boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return false;
    }

    default boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        return false;
    }

    default boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    default void onProvideKeyboardShortcuts(List list, Menu menu, int deviceId) {
    }

    /** One step of a dispatch. */
    interface Step {
        boolean apply(J_2 target);
    }

    /** Hands the step to each shown event-taking fragment of manager until one returns true. */
    static boolean dispatch(Q_2 manager, Step step) {
        if (manager == null) {
            return false;
        }
        for (Object o : manager.getFragments()) {
            if (o instanceof J_2 && o instanceof androidx.fragment.app.Fragment) {
                androidx.fragment.app.Fragment f = (androidx.fragment.app.Fragment) o;
                if (f.l0() && !f.m0() && step.apply((J_2) o)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean I(Q_2 manager, KeyEvent event) {
        return dispatch(manager, t -> t.B(event));
    }

    static boolean j(Q_2 manager, MotionEvent event) {
        return dispatch(manager, t -> t.b(event));
    }

    static boolean R(Q_2 manager, MotionEvent event) {
        return dispatch(manager, t -> t.l(event));
    }

    static boolean k(Q_2 manager, KeyEvent event) {
        return dispatch(manager, t -> t.q(event));
    }

    static boolean L(Q_2 manager, MotionEvent event) {
        return dispatch(manager, t -> t.w(event));
    }

    static boolean t(Q_2 manager, int keyCode, KeyEvent event) {
        return dispatch(manager, t -> t.onKeyDown(keyCode, event));
    }

    static boolean h(Q_2 manager, int keyCode, KeyEvent event) {
        return dispatch(manager, t -> t.onKeyLongPress(keyCode, event));
    }

    static boolean G(Q_2 manager, int keyCode, int repeatCount, KeyEvent event) {
        return dispatch(manager, t -> t.onKeyMultiple(keyCode, repeatCount, event));
    }

    static boolean H(Q_2 manager, int keyCode, KeyEvent event) {
        return dispatch(manager, t -> t.onKeyUp(keyCode, event));
    }

    /** Every shown fragment adds its shortcuts. */
    static void z(Q_2 manager, List list, Menu menu, int deviceId) {
        dispatch(manager, t -> {
            t.onProvideKeyboardShortcuts(list, menu, deviceId);
            return false;
        });
    }
}
