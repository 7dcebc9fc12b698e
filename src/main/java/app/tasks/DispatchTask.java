package app.tasks;

import android.os.Handler;

/**
 * Network state reached the analytics uploader (kind 2): with a network an upload check is due
 * at once, without one any pending check is dropped.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public DispatchTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        if (kind != 2) {
            return;
        }
        Handler uploader = (Handler) target;
        if (flag) {
            uploader.removeMessages(0);
            uploader.sendEmptyMessage(0);
        } else {
            uploader.removeMessages(0);
        }
    }
}
