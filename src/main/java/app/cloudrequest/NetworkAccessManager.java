package app.cloudrequest;

import android.content.Context;

import app.event.AppUtils;
import app.feature.AppPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps analytics events that could not be handed over yet (before network or privacy consent)
 * in a file, one JSON object per line ({"eventName":..., "data":...}), until app.cloudrequest
 * .TaskRunnable kind 0 passes them on and clears the file.
 */
public final class NetworkAccessManager {
    public static final String CACHE_FILE = "onetrack_cta_events";
    /** True while a cached upload is running. */
    public static volatile boolean uploading;

    private NetworkAccessManager() {
    }

    private static File cacheFile() {
        Context context = AppUtils.getSafeContext();
        return context == null ? null : new File(context.getFilesDir(), CACHE_FILE);
    }

    /** Appends one event to the cache file. */
    public static synchronized void cacheEvent(String eventName, String data) {
        File file = cacheFile();
        if (file == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file, true)) {
            JSONObject event = new JSONObject();
            event.put("eventName", eventName);
            event.put("data", data);
            out.write((event.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            AppPrefs.logWarn("NetworkAccessManager", "cache event error: " + e.getMessage());
        }
    }

    /** The cached events in order, or an empty list. */
    public static synchronized List loadCachedEvents() throws IOException {
        ArrayList events = new ArrayList();
        File file = cacheFile();
        if (file == null || !file.exists()) {
            return events;
        }
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (line.isEmpty()) {
                continue;
            }
            try {
                events.add(new JSONObject(line));
            } catch (JSONException e) {
                AppPrefs.logWarn("NetworkAccessManager", "skip broken cached event");
            }
        }
        return events;
    }

    /** Deletes the cache file when clear is true. */
    public static synchronized void clearCache(boolean clear) {
        File file = cacheFile();
        if (clear && file != null && file.exists() && !file.delete()) {
            AppPrefs.logWarn("NetworkAccessManager", "cache file not deleted");
        }
    }
}
