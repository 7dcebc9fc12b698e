package app.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.miui.passwords.PasswordsApp;

import java.util.ArrayList;

import app.credential4.AppInfoUtils;
import app.password.detail.AllPasswordsFragment;

/**
 * Builds the installed-app list for the password list's app picker off the main thread (kind 10),
 * then, on the main thread, caches it on the fragment and hands it to an app picker waiting for
 * it. Without the permission to list apps the list is empty.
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
        ArrayList apps;
        try {
            apps = AppInfoUtils.getInstalledApps(PasswordsApp.instance);
        } catch (Exception e) {
            Log.e("CredentialProviderTask", "load installed apps failed", e);
            apps = new ArrayList();
        }
        final ArrayList loaded = apps;
        new Handler(Looper.getMainLooper()).post(() -> {
            AllPasswordsFragment fragment = (AllPasswordsFragment) target;
            fragment.cachedItems = loaded;
            if (fragment.refreshManager != null && fragment.activity != null) {
                fragment.refreshManager.refreshAppList(fragment.activity, loaded);
            }
        });
    }
}
