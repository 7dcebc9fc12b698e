// Stand-in for a UI library shadow renderer (invented name ShadowRenderer; members as the app's code calls them).
package camera;

import android.view.View;

/** Draws a view's soft shadow; shadows do nothing visible here. */
public final class ShadowRenderer {
    private ShadowRenderer() {
    }

    public static void draw(View view, int color, float offsetX, float offsetY, float radius, float spread, boolean enabled) {
    }

    public static void clear(View view, int color, float offsetX, float offsetY, float radius) {
    }
}
