/*
 * A ConstraintLayout helper that can push its own visibility and elevation onto the views it
 * references. readAttributes sets a flag for each of those two attributes that appears in XML.
 * When the helper is attached inside a ConstraintLayout, its visibility is copied to each
 * referenced view, and its elevation is added to each view's translationZ. The visibility and
 * elevation setters hand the parent to applyLayoutFeatures again, and so does the final
 * applyToLayout.
 */
package app.constraint.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.constraint.widget.LayoutWidget;

public abstract class ReferencedIdsHelper extends BaseConstraintHelper {
    /**
     * Set when the helper's XML declares the visibility attribute, whatever its value, and never
     * cleared here; it gates the copy in onAttachedToWindow.
     */
    public boolean applyVisibility;
    /**
     * Set when the elevation attribute appears in XML, whatever its value; it gates the
     * translationZ lift in onAttachedToWindow.
     */
    public boolean applyElevation;

    @Override
    public final void applyToLayout(ConstraintLayout layout) {
        applyLayoutFeatures(layout);
    }

    public ReferencedIdsHelper(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    public void readAttributes(AttributeSet attributes) {
        super.readAttributes(attributes);
        // A null attribute set leaves both flags false, so onAttachedToWindow changes no
        // referenced view.
        if (attributes != null) {
            TypedArray a = getContext().obtainStyledAttributes(attributes, ViewAttributeIds.helperAttrs);

            // Only attributes present in the XML are indexed, so presence alone turns a flag on.
            int n = a.getIndexCount();
            for (int i = 0; i < n; ++i) {
                int attr = a.getIndex(i);
                if (attr == 6) {
                    // android:visibility
                    applyVisibility = true;
                } else if (attr == 22) {
                    // android:elevation
                    applyElevation = true;
                }
            }

            a.recycle();
        }
    }

    public abstract void updateWidget(LayoutWidget dependency, int height, int width);

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (applyVisibility || applyElevation) {
            ViewParent parentView = getParent();
            if (parentView instanceof ConstraintLayout) {
                ConstraintLayout layout = (ConstraintLayout) parentView;
                float sourceElevation;
                int visibility = getVisibility();
                sourceElevation = getElevation();
                // Only the first referencedIdCount slots of referencedIds are read, and ids with
                // no view in the layout's a_2 map are skipped.
                for (int i = 0; i < referencedIdCount; ++i) {
                    int id = referencedIds[i];
                    View referencedView = (View) layout.a_2.get(id);
                    if (referencedView != null) {
                        if (applyVisibility) {
                            referencedView.setVisibility(visibility);
                        }
                        // Elevation is added to the view's current translationZ, not set, and only
                        // when positive: a helper elevation of 4 lifts a view at 2 to 6, while 0
                        // changes nothing.
                        if (this.applyElevation && sourceElevation > 0) {
                            referencedView.setTranslationZ(referencedView.getTranslationZ() + sourceElevation);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setElevation(float elevation) {
        super.setElevation(elevation);
        // Re-applies to the parent only when it is a ConstraintLayout; otherwise the new value is
        // just stored on the helper.
        ViewParent parentView = getParent();
        if (parentView != null && parentView instanceof ConstraintLayout) {
            ConstraintLayout parent = (ConstraintLayout) parentView;
            applyLayoutFeatures(parent);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        ViewParent parentView = getParent();
        if (parentView != null && parentView instanceof ConstraintLayout) {
            ConstraintLayout parent = (ConstraintLayout) parentView;
            applyLayoutFeatures(parent);
        }
    }
}
