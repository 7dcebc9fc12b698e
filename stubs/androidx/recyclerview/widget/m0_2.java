// Stand-in for AndroidX DefaultItemAnimator (obfuscated name and members as the app's code uses them).
package androidx.recyclerview.widget;

import android.view.View;

/** The default item animator; moves, changes and removals show their end state at once. */
public class m0_2 extends RecyclerView.ItemAnimator {
    /** True when changed items are animated as a change. */
    public boolean g = true;

    public m0_2() {
    }

    /** A move of the item view; it is placed at its end position now. Returns false: nothing runs. */
    public boolean k(i0_2 holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.a;
        view.setTranslationX(0);
        view.setTranslationY(0);
        return false;
    }

    /** A finished move of the item view. */
    public void i(i0_2 holder) {
        holder.a.setTranslationX(0);
        holder.a.setTranslationY(0);
    }

    /** A removal of the item view; it is shown as removed now. Returns false: nothing runs. */
    public boolean l(i0_2 holder) {
        holder.a.setAlpha(1);
        return false;
    }
}
