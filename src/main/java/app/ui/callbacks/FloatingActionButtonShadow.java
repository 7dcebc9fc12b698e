/*
 * Keeps the shadow paint settings for a FloatingActionButton and hands them to ShadowRenderer.
 * onConfigurationChanged turns densityDpi into a density factor, applyStyle picks the light or
 * dark color of a ShadowStyle and rescales offsets and blur, and updateShadow draws or clears the
 * shadow, or only invalidates the button while enabled is false. setShown turns off child clipping
 * on the button's parent and grandparent while the shadow is shown and restores it when hidden.
 * paint and style must be set before these methods run.
 */
package app.ui.callbacks;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import camera.ShadowMath;
import camera.ShadowRenderer;

import miuix.miuixbasewidget.widget.FloatingActionButton;

public final class FloatingActionButtonShadow {
    public boolean[] clipState;
    public boolean enabled;
    public float offsetX;
    public float offsetY;
    public Paint paint;
    public RectF rectF;
    public float radius;
    public float alpha;
    public int alphaValue;
    public float density;
    public int color;
    public ShadowStyle style;

    public final void onConfigurationChanged(FloatingActionButton floatingActionButton, Configuration configuration, boolean z) {
        // Density is dpi over 160, e.g. 440 dpi gives 2.75.
        float f = configuration.densityDpi * 1.0f;
        float f2 = 160.0f;
        applyStyle(z, (1.0f * f) / f2, this.style);
        // Sets shadowShown directly, so unlike setShown it leaves the ancestors' clipping
        // untouched.
        this.shadowShown = this.radius > 0.0f;
        updateShadow(floatingActionButton);
    }

    public final void updateShadow(FloatingActionButton floatingActionButton) {
        if (!this.enabled) {
            floatingActionButton.invalidate();
        } else if (this.shadowShown) {
            ShadowRenderer.draw(floatingActionButton, this.color, this.offsetX, this.offsetY, this.radius, this.style.offsetX, this.style.enabled);
        } else {
            ShadowRenderer.clear(floatingActionButton, 0, 0.0f, 0.0f, 0.0f);
        }
    }

    public boolean shadowShown;

    public final void setAlpha(float f) {
        if (this.alpha != f) {
            this.alpha = f;
            // Rescales the style's original alpha byte, not the current one, so repeated calls do
            // not compound; e.g. alphaValue 64 and f 0.5 give alpha 32 with the RGB bits kept.
            this.color = (((int) (this.alphaValue * f)) << 24) | (this.color & 0xffffff);
            this.paint.setColor(this.color);
            this.paint.setShadowLayer(this.radius, this.offsetX, this.offsetY, this.color);
        }
    }

    public final void applyStyle(boolean z, float f, ShadowStyle shadowStyle) {
        this.color = z ? shadowStyle.lightColor : shadowStyle.darkColor;
        this.alphaValue = (this.color >> 24) & 255;
        this.paint.setColor(this.color);
        // Offsets and blur are recomputed only when the density changes; density starts at 0, so
        // the first call with a nonzero factor always computes them, while the color is refreshed
        // on every call.
        if (this.density != f) {
            this.density = f;
            shadowStyle.getClass();
            this.offsetX = ShadowMath.scaleDp(f, 0.0f);
            this.offsetY = ShadowMath.scaleDp(f, shadowStyle.offsetY);
            this.radius = ShadowMath.scaleDp(f, shadowStyle.blurRadius);
        }
        this.paint.setShadowLayer(this.radius, this.offsetX, this.offsetY, this.color);
    }

    public final void setShown(FloatingActionButton floatingActionButton, boolean z) {
        if (this.shadowShown != z) {
            this.shadowShown = z;
            updateShadow(floatingActionButton);
            if (this.shadowShown) {
                // Index 0 keeps the parent's previous clipChildren value and index 1 the
                // grandparent's; a missing ancestor ends the loop early and leaves its entry
                // false.
                this.clipState = new boolean[2];
                View view = floatingActionButton;
                for (int i = 0; i < 2; i++) {
                    ViewParent parent = view.getParent();
                    if (parent == null) {
                        return;
                    }
                    ViewGroup viewGroup = (ViewGroup) parent;
                    this.clipState[i] = viewGroup.getClipChildren();
                    viewGroup.setClipChildren(false);
                    view = (View) parent;
                }
                return;
            }
            boolean[] zArr = this.clipState;
            View view2 = floatingActionButton;
            if (zArr != null && zArr.length >= 2) {
                for (int i2 = 0; i2 < 2; i2++) {
                    ViewParent parent2 = view2.getParent();
                    if (parent2 == null) {
                        break;
                    }
                    ViewGroup viewGroup2 = (ViewGroup) parent2;
                    boolean[] zArr2 = this.clipState;
                    viewGroup2.setClipChildren(zArr2[i2]);
                    view2 = (View) parent2;
                }
            }
            this.clipState = null;
        }
    }
}
