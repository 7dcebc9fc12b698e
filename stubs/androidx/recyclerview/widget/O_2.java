// Stand-in for AndroidX RecyclerView.ItemDecoration (obfuscated name and members as the app's code overrides them).
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

/**
 * Adds offsets around items and draws under (g) and over (h) them; f gives the offsets of one
 * item view.
 */
public abstract class O_2 {

    /** The offsets around an item view; none by default. */
    public void f(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }

    /** Draws under the items. */
    public void g(Canvas c, RecyclerView parent, f0_2 state) {
    }

    /** Draws over the items. */
    public void h(Canvas c, RecyclerView parent, f0_2 state) {
    }
}
