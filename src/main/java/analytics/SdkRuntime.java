package analytics;

/**
 * The version of the cloud client runtime the app is built with.
 */
public final class SdkRuntime {
    public static final int version = 1;

    private SdkRuntime() {
    }
}
