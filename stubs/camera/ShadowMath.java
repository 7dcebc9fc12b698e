// Stand-in for a UI library shadow helper (invented name ShadowMath; members as the app's code calls them).
package camera;

/** Converts shadow sizes given in dp to pixels. */
public final class ShadowMath {
    private ShadowMath() {
    }

    /** dp times the density, e.g. 4 dp at density 2.75 gives 11 px. */
    public static float scaleDp(float density, float dp) {
        return density * dp;
    }
}
