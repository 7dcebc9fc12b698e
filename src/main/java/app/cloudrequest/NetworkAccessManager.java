package app.cloudrequest;

import app.background.tasks.BackgroundTask;
import app.feature.AppPrefs;
import app.feature.TaskExecutor;

import cache.NetAccessCache;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps analytics events that could not be handed over yet (before network or privacy consent)
 * in the day files that app.background.tasks.BackgroundTask kind 9 writes (one JSON object per
 * line, {"eventName":..., "data":...}), until app.cloudrequest.TaskRunnable kind 0 passes them
 * on and clears them.
 */
public final class NetworkAccessManager {
    /** True while a cached upload is running. */
    public static volatile boolean uploading;

    private NetworkAccessManager() {
    }

    /** The day files, oldest first. */
    private static File[] cacheFiles() {
        File[] files = NetAccessCache.getCacheDir().listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    /** Appends one event to today's file (kind 9, which also registers the screen receiver). */
    public static void cacheEvent(String eventName, String data) {
        TaskExecutor.execute(new BackgroundTask(data, 9, eventName));
    }

    /** The cached events in order, or an empty list. */
    public static synchronized List loadCachedEvents() throws IOException {
        ArrayList events = new ArrayList();
        for (File file : cacheFiles()) {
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
        }
        return events;
    }

    /** Deletes the cache files when clear is true. */
    public static synchronized void clearCache(boolean clear) {
        for (File file : cacheFiles()) {
            if (clear && !file.delete()) {
                AppPrefs.logWarn("NetworkAccessManager", "cache file not deleted");
            }
        }
    }
}
