// Stand-in for AndroidX FragmentHostCallback (obfuscated name and members as the app's code reads them).
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * What hosts fragments: an activity, or another host object. Gives the context, the main thread
 * handler and the container views.
 */
public abstract class z_2 {
    /** The host activity, or null when the host is no activity. */
    public final Activity a;
    /** The host context. */
    public final Context b;
    /** The main thread handler. */
    public final Handler c;

    public z_2(Context context, Handler handler) {
        this.a = context instanceof Activity ? (Activity) context : null;
        this.b = context;
        this.c = handler != null ? handler : new Handler(Looper.getMainLooper());
    }

    /** The host object (the activity for an activity host). */
    public abstract Object D();

    /** The view with the id among the host's views, or null. */
    public View onFindViewById(int id) {
        return null;
    }
}
