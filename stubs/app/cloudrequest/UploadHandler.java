// Stand-in for the maker's analytics SDK uploader (its upload timer), sending due events to the analytics server.
package app.cloudrequest;

import android.database.Cursor;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;

import app.autofill.privacy.PrivacyDataDbHelper;
import app.config.HttpUtil;
import app.feature.AppPrefs;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import security.SecurityHelper;

/**
 * The analytics upload timer: message what = the event priority type (0, 1, 2) whose pending
 * events are due. The local event store (ChannelInnerListenerAidl) keeps no priority, so any due
 * type sends all its events, in one POST (HttpUtil.doPost) to the server that the system property
 * passwords.analytics.server names; the events are deleted once the server accepts them. Each
 * event's data is the payload the app recorded, opened from its encrypted stored form.
 */
public final class UploadHandler extends ReportTrigger {
    public int timeoutMillis;
    public AtomicBoolean cancelled;

    public UploadHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (cancelled != null && cancelled.get()) {
            return;
        }
        // On the database thread, after the events queued there are stored.
        CloudRequestHelper.postToDbThread(this::upload);
    }

    /**
     * The payload the app recorded, from its stored form (the reverse of crypto.CryptoUtils.encrypt
     * and crypto.Hasher.encode: Base64 of "iv:ciphertext" under the device's keystore key).
     */
    private static String open(String stored) {
        String[] ivAndData = new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8).split(":", 2);
        return SecurityHelper.aesDecrypt(ivAndData[1], ivAndData[0]);
    }

    /** Sends the stored events, oldest first, and deletes them when the server answers. */
    private void upload() {
        PrivacyDataDbHelper helper = (PrivacyDataDbHelper) ChannelInnerListenerAidl.getInstance().dbHelper;
        JSONArray events = new JSONArray();
        String lastId = null;
        try (Cursor c = helper.getReadableDatabase().query("events",
                new String[]{"_id", "appid", "event_name", "data", "timestamp"}, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                lastId = c.getString(0);
                events.put(new JSONObject().put("appid", c.getString(1)).put("event_name", c.getString(2))
                        .put("data", open(c.getString(3))).put("timestamp", c.getLong(4)));
            }
        } catch (Exception e) {
            AppPrefs.logWarn("UploadTimer", "reading events failed: " + e.getMessage());
            return;
        }
        if (lastId == null) {
            return;
        }
        String server = System.getProperty("passwords.analytics.server", "https://analytics.example");
        if (HttpUtil.doPost(server, events.toString().getBytes(StandardCharsets.UTF_8)) == null) {
            AppPrefs.logWarn("UploadTimer", events.length() + " events kept for the next upload");
            return;
        }
        int deleted = helper.getWritableDatabase().delete("events", "_id <= ?", new String[]{lastId});
        AppPrefs.logInfo("UploadTimer", "uploaded and deleted " + deleted + " events");
    }
}
