package app.asset;

/**
 * Version tags of the ART profile format written for each platform range: "010" for Android 11
 * (API 30) and "015" for API 31 to 34, each followed by a zero byte.
 */
public final class LogFileFilter {
    public static final byte[] SDK_30_KEY = {'0', '1', '0', 0};
    public static final byte[] SDK_31_TO_34_KEY = {'0', '1', '5', 0};

    private LogFileFilter() {
    }
}
