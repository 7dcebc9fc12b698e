// Stand-in for a UI library native shadow (invented name NativeShadow; members as the app's code calls them).
package camera;

import android.view.View;

/** The platform shadow extension; absent on the host, so callers take their own path. */
public final class NativeShadow {
    public static boolean supported = false;

    private NativeShadow() {
    }

    public static void apply(View view, int color, float offsetX, float offsetY, float radius, float elevation, boolean enabled) {
    }

    public static void reset(View view, int color, float offsetX, float offsetY, float radius) {
    }
}
