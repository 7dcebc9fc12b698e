/*
 * RecyclerView decoration that places a divider above each child with a given view id, unless that
 * child has a TRUE tag under a second id. f reserves dividerHeight pixels at the top of such
 * children, and g draws the drawable into that gap.
 */
package app.navigator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.f0_2;

public final class DividerDecoration extends androidx.recyclerview.widget.O_2 {
    public final Drawable divider;
    public final int dividerHeight;
    public final Rect bounds = new Rect();

    public DividerDecoration(Context context) {
        // Attribute 0 supplies the drawable and attribute 1 the height; a missing height gives 0,
        // so no space is reserved.
        TypedArray array = context.obtainStyledAttributes(StyleableIds.transitionAttrs);
        this.divider = array.getDrawable(0);
        this.dividerHeight = array.getDimensionPixelSize(1, 0);
        array.recycle();
    }

    @Override
    public final void f(Rect outRect, View view, RecyclerView parent) {
        // The same id and tag test appears in g; the two must match, or the gaps and the drawn
        // dividers fall out of step.
        if (view.getId() == 2131362482 && !Boolean.TRUE.equals(view.getTag(2131362426))) {
            outRect.top = this.dividerHeight;
        }
    }

    @Override
    public final void g(Canvas c, RecyclerView parent, f0_2 state) {
        int vStart, vEnd;
        c.save();
        // With clipToPadding, the divider spans only the padded width and drawing is clipped to
        // the padded area. Without it, the divider spans the full width.
        if (parent.getClipToPadding()) {
            vStart = parent.getPaddingLeft();
            vEnd = parent.getWidth() - parent.getPaddingRight();
            c.clipRect(vStart, parent.getPaddingTop(), vEnd, parent.getHeight() - parent.getPaddingBottom());
        } else {
            vEnd = parent.getWidth();
            vStart = 0;
        }
        // Starts at index 1, so the first attached child gets its top offset from f but no divider
        // is drawn there.
        for (int i = 1; i < parent.getChildCount(); ++i) {
            View child = parent.getChildAt(i);
            if (child.getId() == 2131362482 && !Boolean.TRUE.equals(child.getTag(2131362426))) {
                Rect r = this.bounds;
                RecyclerView.P(child, r);
                // Adding translationY lets the divider follow a child during move animations.
                int top = r.top + Math.round(child.getTranslationY());
                int bottom = top + this.dividerHeight;
                this.divider.setBounds(vStart, top, vEnd, bottom);
                // Fades with the child: alpha 0.5 gives 127.
                this.divider.setAlpha((int) (child.getAlpha() * 255.0F));
                this.divider.draw(c);
            }
        }
        c.restore();
    }
}
