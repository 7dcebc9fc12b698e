package app.cloudrequest;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import app.autofill.privacy.PrivacyDataDbHelper;
import app.event.AppUtils;
import app.feature.AppPrefs;

import event.EventRecord;

import java.nio.charset.StandardCharsets;

/**
 * Stores custom and ad analytics events in the "events" table (appid, package, event_name,
 * priority, data, timestamp) of {@link #DB_NAME} until they are uploaded; rows older than seven
 * days are pruned (app.ui.animation.TaskRunner).
 */
public final class EventManager {
    public static final String DB_NAME = "onetrack_events.db";
    private static volatile EventManager instance;

    public final PrivacyDataDbHelper dbHelper;

    private EventManager() {
        this.dbHelper = new PrivacyDataDbHelper(AppUtils.getSafeContext(), DB_NAME, null, 1, 4);
    }

    public static EventManager getInstance() {
        if (instance == null) {
            synchronized (EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    /** Stores one event; ad events keep their channel as the event's appid. */
    public void addEvent(EventRecord record, boolean ad) {
        if (record == null || record.eventName == null) {
            return;
        }
        synchronized (dbHelper) {
            try {
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("appid", record.channel);
                values.put("package", AppUtils.packageName);
                values.put("event_name", record.eventName);
                values.put("priority", record.level);
                values.put("data", record.payload == null ? new byte[0]
                        : record.payload.toString().getBytes(StandardCharsets.UTF_8));
                values.put("timestamp", record.timestamp);
                long row = db.insert("events", null, values);
                AppPrefs.logInfo("EventManager", "addEvent " + record.eventName + (ad ? " (ad)" : "") + ", row=" + row);
            } catch (Exception e) {
                AppPrefs.logError("EventManager", "addEvent failed", e);
            }
        }
    }

    /** Rows in the events table. */
    public long getRecordCount() {
        return DatabaseUtils.queryNumEntries(dbHelper.getReadableDatabase(), "events");
    }
}
