// Stand-in for the maker's UI library: visibility and alpha record of a navigation view.
package o5;

import android.view.View;

/**
 * The visibility (b) and alpha (c) kept for a view (a) while panels switch; d is set while an
 * animation owns the alpha.
 */
public class b_2 {
    public final View a;
    public int b;
    public float c = 1f;
    public boolean d;

    public b_2(View view) {
        this.a = view;
        this.b = view.getVisibility();
        this.c = view.getAlpha();
    }
}
