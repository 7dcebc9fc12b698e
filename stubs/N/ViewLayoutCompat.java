// Stand-in for AndroidX ViewCompat.getTranslationY (invented name N.ViewLayoutCompat).
package N;

import android.view.View;

/** Reads a view's vertical offset. */
public final class ViewLayoutCompat {
    private ViewLayoutCompat() {
    }

    /** The view's vertical translation in pixels. */
    public static float getOffset(View view) {
        return view.getTranslationY();
    }
}
