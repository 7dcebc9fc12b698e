// Stand-in for a UI library blur preset (invented name StrongBlur; members as the app's code calls them).
package blur;

import camera.BlurState;

/** The strong blur preset used on capable devices. */
public final class StrongBlur {
    public static final BlurState DEFAULT = new BlurState(100, new int[0]);

    private StrongBlur() {
    }
}
