// Stand-in for the maker's analytics SDK app-config updater (region and per-app config requests).
package app.config;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the region and when each app's analytics config may next be fetched. The config server
 * is not reached: requests are dropped, and a scheduled update message does nothing.
 */
public class RegionConfig {
    /** The region the configs are for. */
    public static String region = "";
    /** Next allowed update time per app id. */
    public static final ConcurrentHashMap<String, Long> updateTimes = new ConcurrentHashMap<>();
    /** App ids whose update is queued. */
    public static final ConcurrentHashMap<String, Boolean> scheduling = new ConcurrentHashMap<>();
    /** Receives the delayed update messages. */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Whether an app's config was marked for refresh; never here. */
    public static boolean needsRefresh(String appId) {
        return false;
    }

    /** Asks the server for these apps' configs; there is no server here. */
    public static void requestConfigs(List<String> appIds) {
    }

    /** Asks the server for newer configs of these apps; there is no server here. */
    public static void requestUpdate(List<String> appIds) {
    }
}
