// Stand-in for the maker's UI library: preference cell template.
package miuix.preference.flexible;

import android.view.View;
import android.view.ViewGroup;

/**
 * Template that lays its cell out again when the visibility of a child changed while bound.
 */
public abstract class AbstractBaseTemplate extends miuix.flexible.template.a {
    private int[] visibilities;

    /** Notes the visibility of the bound cell's children. */
    public void storeVisibilityBeforeUpdate(Object holder) {
        ViewGroup cell = cell(holder);
        if (cell == null) {
            return;
        }
        visibilities = new int[cell.getChildCount()];
        for (int i = 0; i < visibilities.length; i++) {
            visibilities[i] = cell.getChildAt(i).getVisibility();
        }
    }

    /** Lays the cell out again when a child's visibility differs from the noted one. */
    public void refreshLayoutIfVisibleChanged(Object holder) {
        ViewGroup cell = cell(holder);
        if (cell == null) {
            return;
        }
        boolean changed = visibilities == null || visibilities.length != cell.getChildCount();
        for (int i = 0; !changed && i < visibilities.length; i++) {
            changed = cell.getChildAt(i).getVisibility() != visibilities[i];
        }
        if (changed) {
            refreshLayout(cell);
        }
    }

    public void refreshLayout(ViewGroup cell) {
        cell.requestLayout();
    }

    private static ViewGroup cell(Object holder) {
        if (holder instanceof i0.v_2) {
            View v = ((i0.v_2) holder).a;
            return v instanceof ViewGroup ? (ViewGroup) v : null;
        }
        return null;
    }
}
