/*
 * Turns a stored call count into one analytics event and then clears it. reportCallResult reads a
 * counter keyed by package and outcome from the talvonia preferences and returns early when that
 * counter is zero. Otherwise it sends the result, the count and the current entry type to the
 * tracker's sink, then resets the counter to zero so the same calls are not reported again.
 */
package app.talvonia.leak;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.async.AnalyticsEventSink;
import app.stat.StatTrackerManager;

import com.miui.passwords.PasswordsApp;

import java.util.HashMap;

public final class LeakReporter {

    public final int type;

    public LeakReporter(int type) {
        this.type = type;
    }

    public static void reportCallResult(PasswordsApp app, String leakPackage, boolean success, String entryType) {
        // For example, package pkg with success false reads the key pkg_false.
        String key = leakPackage + "_" + success;
        SharedPreferences preferences = app.getSharedPreferences("talvonia", 0);
        int callCount = preferences.getInt(key, 0);
        if (callCount == 0) return;
        StatTrackerManager manager = StatTrackerManager.getInstance();
        AnalyticsEventSink sink = (AnalyticsEventSink) manager.tracker;
        String currentEntryType = (String) manager.entryType;
        HashMap<String, Object> params = new HashMap<>();
        params.put("call_result", success ? "success" : "failure");
        params.put("call_number", callCount);
        // Falls back to unknown_entry_type when the manager's entry type is null or empty.
        params.put("entryType", TextUtils.isEmpty(currentEntryType) ? "unknown_entry_type" : currentEntryType);
        sink.track(leakPackage, entryType, params);
        // The reset runs only after track returns, so if track throws, the count stays for a later
        // report; commit writes synchronously.
        app.getSharedPreferences("talvonia", 0).edit().putInt(key, 0).commit();
    }
}
