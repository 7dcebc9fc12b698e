// Stand-in for the maker's UI library: refresh rate helper.
package miuix.mimotion;

/**
 * Asks for display refresh rates; does nothing here.
 */
public final class MiMotionHelper {
    private static final MiMotionHelper INSTANCE = new MiMotionHelper();

    private MiMotionHelper() {
    }

    public static MiMotionHelper getInstance() {
        return INSTANCE;
    }

    public void setPreferredRefreshRate(Object target, int rate) {
    }
}
