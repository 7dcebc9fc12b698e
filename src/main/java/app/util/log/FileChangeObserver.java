/*
 * Watches one path with event mask 1536 and, on any event, whatever its type or file name, sends
 * message 1 to the handler's target.
 */
package app.util.log;

import android.os.FileObserver;
import android.os.Message;

public final class FileChangeObserver extends FileObserver {

    public final AnchorProvider handler;

    public FileChangeObserver(AnchorProvider loggerActivity, String str) {
        super(str, 1536);
        this.handler = loggerActivity;
    }

    @Override // android.os.FileObserver
    public final void onEvent(final int i, final String str) {
        Message.obtain(handler.target, 1).sendToTarget();
    }
}
