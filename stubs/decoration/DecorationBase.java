// Stand-in for a UI library card-group item decoration base (invented name DecorationBase; members as the app's code calls them).
package decoration;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.I;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f0_2;

/**
 * Item decoration of card groups: the list's offset and draw calls are handed on to
 * getItemOffsets, onDraw and onDrawOver; both draws run before the children (g), as the group
 * backgrounds drawn there are opaque and the rows go on top of them. The start and end insets
 * live in the base (u6), the corner radius here; the subclass reads them from the theme.
 */
public abstract class DecorationBase extends u6.DecorationBase {
    public int cornerRadius;

    /** Draws the drawable clipped to the path, e.g. a rounded card background. */
    public static void drawWithPath(Canvas canvas, RectF rect, Path path, Drawable drawable) {
        if (drawable == null) {
            return;
        }
        int save = canvas.save();
        canvas.clipPath(path);
        drawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
        drawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        outRect.set(0, 0, 0, 0);
    }

    public void onDraw(Canvas c, RecyclerView parent) {
    }

    public void onDrawOver(Canvas c, RecyclerView parent, I adapter) {
    }

    @Override
    public void f(Rect outRect, View view, RecyclerView parent) {
        getItemOffsets(outRect, view, parent);
    }

    @Override
    public void g(Canvas c, RecyclerView parent, f0_2 state) {
        onDraw(c, parent);
        onDrawOver(c, parent, parent.getAdapter());
    }
}
