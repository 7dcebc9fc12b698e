package app.item;

import android.os.Handler;
import android.os.Looper;

/**
 * A background timer for the ad monitor uploader: schedule(delay) asks for a check after the
 * delay; a check already pending is replaced.
 */
public abstract class ItemTarget extends Handler {

    protected ItemTarget(Looper looper) {
        super(looper);
    }

    public final void schedule(long delayMillis) {
        removeMessages(0);
        sendEmptyMessageDelayed(0, delayMillis);
    }
}
