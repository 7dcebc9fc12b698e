package app.item;

import android.os.Looper;
import android.os.Message;

import app.feature.AppPrefs;

/**
 * The ad monitor uploader's timer on its own thread; each due check (message 0) is logged with
 * the priority the timer serves.
 */
public final class AnchorProvider extends ItemTarget {
    public final int priority;

    public AnchorProvider(Looper looper, int priority) {
        super(looper);
        this.priority = priority;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            AppPrefs.log("AdMonitorUploadTimer", "check upload prio=" + priority);
        }
    }
}
