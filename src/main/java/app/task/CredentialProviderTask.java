package app.task;

import android.os.Handler;
import android.os.Looper;

import app.shortcut.ShortcutTask;
import host.WrappedHost;

/**
 * Loads the installed-app list for the password list's app picker (kind 10): on the main thread
 * it starts ShortcutTask mode 1, whose listener (WrappedHost.setItems) caches the list on the
 * fragment and hands it to an app picker waiting for it.
 */
public final class CredentialProviderTask implements Runnable {
    public final int kind;
    public final Object target;

    public CredentialProviderTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ShortcutTask task = new ShortcutTask(1);
            task.target = new WrappedHost(kind, target);
            task.execute(new Void[0]);
        });
    }
}
