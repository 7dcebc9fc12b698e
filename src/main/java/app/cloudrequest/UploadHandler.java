package app.cloudrequest;

import android.os.Looper;
import android.os.Message;

import app.feature.AppPrefs;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The analytics upload timer: message what = the event priority type (0, 1, 2) whose pending
 * events are due. Events stay in the local database (EventManager); no upload server is
 * configured, so a due timer only reports how many are waiting.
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
        try {
            long pending = EventManager.getInstance().getRecordCount();
            AppPrefs.logInfo("UploadTimer", "upload due for type " + msg.what + ", events waiting: " + pending);
        } catch (Exception e) {
            AppPrefs.logWarn("UploadTimer", "upload check failed: " + e.getMessage());
        }
    }
}
