// Stand-in for the maker's analytics SDK network-access cache (events kept until consent).
package cache;

import android.app.ActivityThread;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Files of events recorded before network access was allowed, one file per day, one JSON line
 * per event ({"eventName", "data"}).
 */
public final class NetAccessCache {
    /** Date part of a cache file's name. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private NetAccessCache() {
    }

    /** Folder of the cache files, under the app's files folder. */
    public static File getCacheDir() {
        Context context = ActivityThread.currentApplication();
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        return new File(base, "onetrack_netaccess");
    }

    /** Appends one event as a JSON line. */
    public static void appendToFile(File file, String eventName, String data) throws IOException, JSONException {
        JSONObject line = new JSONObject();
        line.put("eventName", eventName);
        line.put("data", data);
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            out.write((line.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }
}
