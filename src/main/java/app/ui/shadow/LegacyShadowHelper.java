/*
 * ShadowHelper variant that also pushes newly scaled offsets and blur into the paint's shadow
 * layer whenever they are recomputed.
 */
package app.ui.shadow;

import android.content.Context;

public final class LegacyShadowHelper extends ShadowHelper {

    public LegacyShadowHelper(Context context, ShadowStyle shadowStyle, boolean selected) {
        super(context, shadowStyle, selected);
    }

    @Override
    public final void updateScaledValues(float density, ShadowStyle shadowStyle) {
        super.updateScaledValues(density, shadowStyle);
        // Keeps the paint in step even when updateScaledValues is called outside applyStyle.
        this.paint.setShadowLayer(this.blurRadius, this.offsetX, this.offsetY, this.shadowColor);
    }
}
