package camera;

/**
 * Cached answers that depend on the screen configuration: the application clears cachedResult
 * (under this class's lock) whenever the configuration changes, so the next reader works it out
 * again.
 */
public final class CameraConfigHolder {
    public static Boolean cachedFlag;
    public static Object cachedResult;

    private CameraConfigHolder() {
    }
}
