/*
 * Gives a checked text view a Folme hover effect once it is attached to a window. Outside lists
 * the effect is always applied. Inside a ListView, or a parent whose class name contains
 * RecyclerView, only non-clickable items get hover handling: a Q5.a listener when a foreground is
 * set, otherwise the Folme effect.
 */
package app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import miuix.animation.Folme;
import miuix.animation.IHoverStyle;

public abstract class HoverCheckedTextView extends AppCompatCheckedTextView {
    @Override
    public final void onAttachedToWindow() {
        boolean inListView;
        super.onAttachedToWindow();
        View parent = (View) getParent();
        boolean inRecyclerView = false;
        if (parent instanceof ListView) {
            inListView = true;
        } else {
            inListView = false;
        }
        // Matched by simple class name, so any parent class with RecyclerView in its name counts.
        if (parent != null && parent.getClass().getSimpleName().contains("RecyclerView")) {
            inRecyclerView = true;
        }
        if (inListView || inRecyclerView) {
            // Inside a list, only non-clickable items handle hover themselves
            if (!isClickable()) {
                if (getForeground() != null) {
                    setOnHoverListener(new Q5.a(1));
                } else {
                    Folme.useAt(this).hover().setEffect(IHoverStyle.HoverEffect.NORMAL).handleHoverOf(this);
                }
            }
        } else {
            Folme.useAt(this).hover().setEffect(IHoverStyle.HoverEffect.NORMAL).handleHoverOf(this);
        }
    }

    public HoverCheckedTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
