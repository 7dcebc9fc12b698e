package app.misc.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.event.EventReportBuilder;
import app.feature.AppPrefs;
import app.feature.TaskExecutor;
import app.helper.ComponentHelper;
import app.migration.DeferredTask;
import app.onetrack.OneTrackConfig;

import org.json.JSONObject;

/**
 * Automatic page tracking: when an activity pauses, its page-end event ("onetrack_pa": page and
 * time shown) is saved (AppPrefs "page_end"); when the last activity stops, the saved event is
 * sent with app_end = true (app.migration.DeferredTask kind 1).
 */
public final class LifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final ComponentHelper tracker;
    private int started;
    private long resumedAt;

    public LifecycleTracker(ComponentHelper tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedAt = System.currentTimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            OneTrackConfig config = (OneTrackConfig) tracker.tertiary;
            if (config == null || !config.autoTrackActivityAction) {
                return;
            }
            JSONObject body = new JSONObject();
            body.put("page", activity.getClass().getName());
            body.put("duration", System.currentTimeMillis() - resumedAt);
            JSONObject event = new JSONObject();
            event.put("H", EventReportBuilder.buildEvent("onetrack_pa", config, tracker.quaternary));
            event.put("B", body);
            AppPrefs.putString("page_end", event.toString());
        } catch (Exception e) {
            AppPrefs.logError("LifecycleTracker", "save page end failed", e);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
        if (started <= 0) {
            started = 0;
            TaskExecutor.execute(new DeferredTask(1, tracker, true));
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
