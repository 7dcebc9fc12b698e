// Stand-in for AndroidX EdgeEffectCompat.onPull (invented name widget.EdgeEffectPull).
package widget;

import android.widget.EdgeEffect;

/** Pre-API 31 edge-effect pull. */
public final class EdgeEffectPull {
    private EdgeEffectPull() {
    }

    public static void pull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
