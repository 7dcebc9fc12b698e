// Stand-in for AndroidX RecyclerView.LayoutParams (obfuscated name as the app's code casts to it).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** The layout parameters of a list's item views: margins, plus the decoration insets. */
public class S_2 extends ViewGroup.MarginLayoutParams {
    /** Insets the decorations asked for around the item. */
    final android.graphics.Rect decorInsets = new android.graphics.Rect();

    public S_2(int width, int height) {
        super(width, height);
    }

    public S_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public S_2(ViewGroup.LayoutParams source) {
        super(source);
    }
}
