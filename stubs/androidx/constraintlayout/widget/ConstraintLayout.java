// Stand-in for AndroidX ConstraintLayout (obfuscated members as the app's code uses them).
package androidx.constraintlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import app.constraint.helper.BaseConstraintHelper;

/**
 * Lays its children out as a frame does (constraints are not solved), keeps them by id
 * ({@link #a_2}) and lets its helpers apply their features before each layout.
 */
public class ConstraintLayout extends FrameLayout {
    /** The children by view id. */
    public final SparseArray<View> a_2 = new SparseArray<>();

    public ConstraintLayout(Context context) {
        super(context);
    }

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child.getId() != View.NO_ID) {
            a_2.put(child.getId(), child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        a_2.remove(child.getId());
    }

    /** The child with the id, or null. */
    public View getViewById(int id) {
        return a_2.get(id);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BaseConstraintHelper) {
                ((BaseConstraintHelper) child).applyToLayout(this);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
