// Stand-in for AndroidX RecyclerView.OnItemTouchListener (obfuscated name and members as the app implements them).
package androidx.recyclerview.widget;

import android.view.MotionEvent;

/** Sees a list's touches before the list does. */
public interface V_2 {
    /** Returns true to take the gesture from here on. */
    boolean c(MotionEvent event);

    /** A touch of a gesture taken with c. */
    void b(MotionEvent event);

    /** A child asked the list not to intercept. */
    void e(boolean disallowIntercept);
}
