// Stand-in for AndroidX ConstraintHelper (invented name app.constraint.helper.BaseConstraintHelper).
package app.constraint.helper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * An invisible, sizeless child of a constraint layout that acts on the views named in its
 * {@code constraint_referenced_ids} attribute ({@link #referencedIds}).
 */
public abstract class BaseConstraintHelper extends View {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public int[] referencedIds = new int[32];
    public int referencedIdCount;

    public BaseConstraintHelper(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /** Reads the referenced ids (comma-separated id names) from the attributes. */
    public void readAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        String ids = attrs.getAttributeValue(APP_NS, "constraint_referenced_ids");
        if (ids == null) {
            return;
        }
        for (String name : ids.split(",")) {
            String trimmed = name.trim();
            if (trimmed.isEmpty()) {
                continue;
            }
            int id = getResources().getIdentifier(trimmed, "id", getContext().getPackageName());
            if (id != 0) {
                addId(id);
            }
        }
    }

    private void addId(int id) {
        if (referencedIdCount + 1 > referencedIds.length) {
            referencedIds = java.util.Arrays.copyOf(referencedIds, referencedIds.length * 2);
        }
        referencedIds[referencedIdCount++] = id;
    }

    /** Called by the layout before each layout pass. */
    public void applyToLayout(ConstraintLayout layout) {
        applyLayoutFeatures(layout);
    }

    /** Gives the referenced views this helper's visibility and adds its elevation to theirs. */
    public void applyLayoutFeatures(ConstraintLayout layout) {
        int visibility = getVisibility();
        float elevation = getElevation();
        for (int i = 0; i < referencedIdCount; i++) {
            View view = layout.getViewById(referencedIds[i]);
            if (view != null) {
                view.setVisibility(visibility);
                if (elevation > 0) {
                    view.setTranslationZ(view.getTranslationZ() + elevation);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
