package app.task;

import android.os.Handler;
import android.os.Looper;

import app.password.detail.AllPasswordsFragment;
import host.WrappedHost;

/**
 * Loads the installed-app list for the password list's app picker (kind 10): on the main thread
 * it starts ShortcutTask mode 1 through the page's controller, whose listener (WrappedHost.setItems)
 * caches the list on the fragment and hands it to an app picker waiting for it.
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
            // The page may have closed meanwhile; its controller cancels the task when released.
            AllPasswordsFragment fragment = (AllPasswordsFragment) target;
            if (fragment.l0()) {
                fragment.executor.start(new WrappedHost(kind, target));
            }
        });
    }
}
