// Stand-in for the maker's UI library: animation target wrapping a view.
package miuix.animation;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view seen as an animation target.
 */
public class ViewTarget {
    public final WeakReference<View> viewRef;

    public ViewTarget(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    /** Posted step of the target: drops the animation handle of a view that is gone. */
    public static void a(ViewTarget target) {
        if (target.viewRef.get() == null) {
            Folme.clean(target);
        }
    }
}
