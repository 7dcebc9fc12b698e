// Stand-in for AndroidX EdgeEffectCompat's API 31 calls (invented name widget.EdgeEffectApi31).
package widget;

import android.widget.EdgeEffect;

/** Stretch-aware edge-effect calls. */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float pullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
