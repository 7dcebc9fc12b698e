/*
 * Draws a coloured shadow for a view. It uses the native shadow path when available and otherwise
 * falls back to invalidating the view so it redraws with the shadow paint. applyStyle picks the
 * colour from the selected state and converts the style's sizes using the display density.
 * updateClipping toggles the shadow and disables child clipping on up to two ancestors so the
 * shadow is not cut off. It saves their previous settings in savedClip and restores them when the
 * shadow is turned off.
 */
package app.ui.shadow;

import camera.DensityUtils;
import camera.DisplayUtils;
import camera.NativeShadow;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class ShadowHelper {
    public final Context context;
    /**
     * Fixed at construction from the SDK check and NativeShadow.supported.
     */
    public boolean nativeSupported;
    public float offsetX = 0.0F;
    public float offsetY = 0.0F;
    public float blurRadius = 0.0F;
    public float density = 0.0F;
    public final RectF bounds = new RectF();
    public final Paint paint = new Paint();
    public int shadowColor;
    public boolean selected;
    public boolean active = false;
    public ShadowStyle style;
    /**
     * Previous clipChildren values of the parent (slot 0) and grandparent (slot 1); null while the
     * shadow is off.
     */
    public boolean[] savedClip;

    public ShadowHelper(Context context, ShadowStyle shadowStyle, boolean selected) {
        this.context = context;
        this.style = shadowStyle;
        this.selected = selected;
        this.nativeSupported = DisplayUtils.getSdkInt() >= 2 && NativeShadow.supported;
        applyStyle(selected, context.getResources().getDisplayMetrics().density, shadowStyle);
    }

    /**
     * Calls with enabled true and then false must be paired, since a second enable overwrites
     * savedClip with the already-disabled flags.
     */
    public final void updateClipping(View view, boolean enabled) {
        this.active = enabled;
        applyShadow(view);
        int depth = 0;
        int length = 2;
        if (enabled) {
            this.savedClip = new boolean[2];
            View currentView = view;

            while (depth < length) {
                ViewParent currentParent = currentView.getParent();
                // With fewer than two ancestors the walk stops early, leaving unused slots false.
                if (currentParent == null) {
                    return;
                }

                ViewGroup parentGroup = (ViewGroup) currentParent;
                boolean originalClip = parentGroup.getClipChildren();
                this.savedClip[depth] = originalClip;
                parentGroup.setClipChildren(false);

                depth++;
                currentView = parentGroup;
            }

        } else {
            boolean[] saved = this.savedClip;
            // Restores in the same parent-then-grandparent order used when saving.
            if (saved != null && saved.length >= 2) {
                View parentView = view;
                int index;
                for (index = 0; index < 2; ++index) {
                    ViewParent parentParent = parentView.getParent();
                    if (parentParent == null) {
                        break;
                    }

                    ((ViewGroup) parentParent).setClipChildren(this.savedClip[index]);
                    parentView = (View) parentParent;
                }
            }

            this.savedClip = null;
        }

    }

    public void updateScaledValues(float density, ShadowStyle shadowStyle) {
        this.offsetX = DensityUtils.toPx(density, shadowStyle.offsetX);
        this.offsetY = DensityUtils.toPx(density, shadowStyle.offsetY);
        this.blurRadius = DensityUtils.toPx(density, shadowStyle.blurRadius);
    }

    /**
     * Native shadows need explicit apply and reset calls; the fallback only requests a redraw.
     */
    public final void applyShadow(View view) {
        if (this.nativeSupported) {
            if (this.active) {
                NativeShadow.apply(view, this.shadowColor, this.offsetX, this.offsetY, this.blurRadius, this.style.elevation, this.style.enabled);
            } else {
                NativeShadow.reset(view, 0, 0.0F, 0.0F, 0.0F);
            }
        } else {
            view.invalidate();
        }
    }

    public final void applyStyle(boolean selected, float density, ShadowStyle shadowStyle) {
        // Selected views get activeColor and the rest get inactiveColor.
        int color = selected ? shadowStyle.activeColor : shadowStyle.inactiveColor;
        this.shadowColor = color;
        Paint paint = this.paint;
        paint.setColor(color);
        if (this.density != density) {
            this.density = density;
        }

        // Offsets and blur are stored scaled to pixels, so they are recomputed whenever the style
        // or density changes.
        this.updateScaledValues(density, shadowStyle);
        paint.setShadowLayer(this.blurRadius, this.offsetX, this.offsetY, this.shadowColor);
    }

}
