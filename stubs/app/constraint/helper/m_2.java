// Stand-in for AndroidX ConstraintSet (obfuscated as app.constraint.helper.m_2).
package app.constraint.helper;

import android.view.View;

import java.util.HashMap;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A snapshot of a constraint layout's children: visibility, alpha and elevation by id. */
public class m_2 {
    public final HashMap<Integer, float[]> constraints = new HashMap<>();

    /** Copies the state of the layout's children that have ids. */
    public void b(ConstraintLayout layout) {
        constraints.clear();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child.getId() == View.NO_ID) {
                continue;
            }
            constraints.put(child.getId(), new float[] {child.getVisibility(), child.getAlpha(), child.getElevation()});
        }
    }
}
