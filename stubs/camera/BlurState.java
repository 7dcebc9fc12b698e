// Stand-in for a UI library blur preset (invented name BlurState; members as the app's code calls them).
package camera;

/** A blur preset: radius and blend colours. Blur does nothing visible here, so it only carries values. */
public class BlurState {
    public final int radius;
    public final int[] blendColors;

    public BlurState(int radius, int[] blendColors) {
        this.radius = radius;
        this.blendColors = blendColors;
    }
}
