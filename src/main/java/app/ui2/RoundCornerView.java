/*
 * View that clips its drawing to the area outside a rounded rectangle the size of the view. Unless
 * the helper reports native shadow support, it also paints the helper's round rect with the
 * helper's paint. onLayout and setShadowHostViewRadius rebuild the clip path from the helper's
 * bounds and cornerRadius. A change in density reapplies the helper's style and shadow.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Path;
import android.view.View;

import app.theme.ThemeResolver;
import app.ui.shadow.LegacyShadowHelper;

public final class RoundCornerView extends View {
    public int cornerRadius;
    public float density;
    public Path clipPath;
    public LegacyShadowHelper roundRectHelper;

    public RoundCornerView(Context context) {
        super(context);
    }

    @Override
    public final void draw(Canvas canvas) {
        // save and restore bracket the clip so it does not carry over to later drawing on the same
        // canvas.
        canvas.save();
        if (roundRectHelper != null) {
            // The clip stays in force for everything drawn below until restore, including
            // super.draw.
            canvas.clipOutPath(clipPath);
            float radius = cornerRadius;
            // The shadow rect is skipped while the native shadow draws it, but the clip still
            // applies.
            if (!roundRectHelper.nativeSupported) {
                canvas.drawRoundRect(roundRectHelper.bounds, radius, radius, roundRectHelper.paint);
            }
        }
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!roundRectHelper.active) {
            roundRectHelper.updateClipping(this, true);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // Reapplies only when the dpi differs from density and a helper exists. The scale is dpi
        // over 160, so 480 dpi gives 3.0.
        if (((float) configuration.densityDpi) != density && roundRectHelper != null) {
            LegacyShadowHelper legacyShadowHelper = roundRectHelper;
            // density scale relative to 160 dpi
            legacyShadowHelper.applyStyle(
                    legacyShadowHelper.selected = ThemeResolver.resolveBoolean(getContext(), 2130969589, true),
                    configuration.densityDpi * 1.0f / 160.0f, legacyShadowHelper.style);
            roundRectHelper.applyShadow(this);
        }
    }

    @Override
    public final void onLayout(boolean z, int left, int top, int right, int bottom) {
        super.onLayout(z, left, top, right, bottom);
        if (roundRectHelper != null) {
            // Bounds take the view's size with origin at 0,0; for example, left 10 and right 110
            // give a width of 100.
            roundRectHelper.bounds.set(0.0f, 0.0f, (float) (right - left), (float) (bottom - top));
            clipPath.reset();
            clipPath.addRoundRect(roundRectHelper.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        }
    }

    /**
     * Needs roundRectHelper and clipPath already set, and rebuilds the path from the current
     * bounds with the new radius.
     */
    public void setShadowHostViewRadius(int i) {
        cornerRadius = i;
        clipPath.reset();
        clipPath.addRoundRect(roundRectHelper.bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }
}
