// Stand-in for the maker's analytics (OneTrack-like) SDK utilities: logging, preferences and common properties.
package app.feature;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.onetrack.OneTrackConfig;
import miui.cloud.os.SystemProperties;

/**
 * Helpers of the analytics SDK: tagged logging, its own preferences file, and the common
 * properties put into each event. Nothing is sent anywhere from here.
 */
public final class AppPrefs {
    private static final String TAG_PREFIX = "OneTrack-";
    private static final String PREFS_NAME = "onetrack";

    /** Verbose SDK logging; off. */
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean isDebug = false;

    /** Paths whose existence marks a rooted device. */
    public static final String[] rootCheckPaths = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su", "/system/xbin/daemonsu"};

    public static SharedPreferences prefs;
    public static SharedPreferences.Editor editor;

    private AppPrefs() {
    }

    // ---- preferences ----------------------------------------------------------------------

    /** Opens the SDK's preferences file once. */
    public static synchronized void init() {
        if (prefs == null) {
            prefs = appContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    /** Same as {@link #init()}. */
    public static void ensureLoaded() {
        init();
    }

    public static String getString(String key) {
        init();
        return prefs.getString(key, "");
    }

    public static void putString(String key, String value) {
        init();
        editor.putString(key, value).apply();
    }

    // ---- logging --------------------------------------------------------------------------

    public static String createTag(String tag) {
        return TAG_PREFIX + tag;
    }

    public static String logTag(String tag) {
        return createTag(tag);
    }

    public static void log(String tag, String message) {
        Log.d(createTag(tag), String.valueOf(message));
    }

    public static void debugLog(String tag, String message) {
        Log.d(createTag(tag), String.valueOf(message));
    }

    public static void logDebug(String tag, String message) {
        Log.d(createTag(tag), String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(createTag(tag), String.valueOf(message));
    }

    public static void logInfo(String tag, String message) {
        Log.i(createTag(tag), String.valueOf(message));
    }

    public static void warn(String tag, String message) {
        Log.w(createTag(tag), String.valueOf(message));
    }

    public static void logWarn(String tag, String message) {
        Log.w(createTag(tag), String.valueOf(message));
    }

    public static void logWarning(String tag, String message) {
        Log.w(createTag(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message) {
        Log.e(createTag(tag), String.valueOf(message));
    }

    public static void logError(String tag, String message, Throwable error) {
        Log.e(createTag(tag), String.valueOf(message), error);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(createTag(tag), String.valueOf(message), error);
    }

    public static void logException(String tag, String message, Throwable error) {
        Log.e(createTag(tag), String.valueOf(message), error);
    }

    // ---- streams and connections ----------------------------------------------------------

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void disconnect(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception ignored) {
            }
        }
    }

    // ---- device and app facts -------------------------------------------------------------

    public static String getSystemProperty(String key) {
        return SystemProperties.get(key, "");
    }

    /** The app's version name, or "" when unknown. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Same as {@link #getVersionName}. */
    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    /** Whether the context may read storage now: any context that is not credential-protected. */
    public static boolean isSafeContext(Context context) {
        return context != null && (context.isDeviceProtectedStorage() || !context.isCredentialProtectedStorage());
    }

    // ---- event properties -----------------------------------------------------------------

    /** Key of a config's privacy setting: its app id, or "" without one. */
    public static String getConfigKey(OneTrackConfig config) {
        return config == null || config.appId == null ? "" : config.appId;
    }

    /** Common parameters the app set on the config; none here. */
    public static Map<String, String> getCommonParams(OneTrackConfig config) {
        return new HashMap<>();
    }

    /** Base properties of an event: the given map plus the device model and Android version. */
    public static JSONObject buildBaseProperties(Map map, boolean exception) throws JSONException {
        JSONObject result = new JSONObject();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                result.put(String.valueOf(e.getKey()), e.getValue());
            }
        }
        result.put("model", Build.MODEL);
        result.put("os_ver", Build.VERSION.RELEASE);
        return result;
    }

    /** Same as {@link #buildBaseProperties}. */
    public static JSONObject getCommonProperties(Map map, boolean exception) throws JSONException {
        return buildBaseProperties(map, exception);
    }

    /** The first object with the second's entries added (the second wins); null when both are. */
    public static JSONObject mergeJson(JSONObject first, JSONObject second) throws JSONException {
        if (first == null) {
            return second;
        }
        if (second != null) {
            Iterator<String> keys = second.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                first.put(key, second.get(key));
            }
        }
        return first;
    }

    /** Same as {@link #mergeJson}. */
    public static JSONObject mergeProperties(JSONObject first, JSONObject second) throws JSONException {
        return mergeJson(first, second);
    }

    /** Adds the common fields to an event body: the body with the common ones merged in. */
    public static JSONObject attachCommonFields(JSONObject body, JSONObject common) throws JSONException {
        return mergeJson(body, common);
    }

    /** Logcat excerpt for a crash file; the log is not read here. */
    public static String buildLogcatInfo(int maxLength, int maxEntries, int maxDepth) {
        return "";
    }

    public static String buildExtraInfo() {
        return "";
    }

    /** Device and build line for a crash file. */
    public static String buildStatusInfo() {
        return "Build: " + Build.FINGERPRINT + "\nModel: " + Build.MODEL + "\nSDK: " + Build.VERSION.SDK_INT + "\n";
    }

    private static PackageInfo packageInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private static Context appContext() {
        return ActivityThread.currentApplication();
    }
}
