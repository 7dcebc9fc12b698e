// Stand-in for a UI library blur preset (invented name LightBlur; members as the app's code calls them).
package blur;

import camera.BlurState;

/** The light blur preset used on less capable devices. */
public final class LightBlur {
    public static final BlurState DEFAULT = new BlurState(50, new int[0]);

    private LightBlur() {
    }
}
