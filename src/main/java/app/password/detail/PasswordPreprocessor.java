/*
 * Gathers static helpers for the password detail screen with one class that implements several
 * unrelated interfaces. generateDeeplink and notifyPreprocessComplete serve
 * PasswordPreprocessTask. notifyPreprocessComplete moves the result onto the main thread.
 * tryStartStore and tryStartWeb fire VIEW intents and report success as a boolean instead of
 * throwing. The interface methods are independent: a whitespace matcher, a ViewModel factory, a
 * privacy-setting check, a denial notifier and a logger to android.util.Log. The type field only
 * changes what toString reports.
 */
package app.password.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.ui.activity.pwd.PasswordDisplayInfo;

import java.io.Serializable;

import activity.ActivityHost;
import app.async.AnalyticsEventSink;
import app.asset.LoadCallback;
import app.logging.PasswordsUtils;
import app.util.log.LogSink;
import app.credential4.DeepLinkMigrator;
import configuration.ConfigHost;
import network.NetworkConnection;
import privacy.PrivacyDelegate;
import task.TaskHost;
import viewmodel.ClearableViewModel;

public final class PasswordPreprocessor implements PrivacyDelegate, TaskHost, ActivityHost, LogSink, ViewModelProvider.Factory, LoadCallback, ConfigHost {
    /**
     * Published through getInstance; volatile lets the double-checked locking there hand a fully
     * built object to other threads.
     */
    public static volatile PasswordPreprocessor instance;
    // Selects which of the shared implementations this instance stands for
    public final int type;

    public PasswordPreprocessor(int type) {
        this.type = type;
    }

    /**
     * Returns "" for an empty name or when DeepLinkMigrator throws, so callers only need an
     * isEmpty check.
     */
    public static String generateDeeplink(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        try {
            return DeepLinkMigrator.generateDeepLink(PasswordsApp.appContext, string);
        }
        catch (Exception exception) {
            PasswordsUtils.logErrorWithThrowable("PasswordPreprocessor", "generateStoreDeeplink: exception", exception);
            return "";
        }
    }

    /**
     * At most one instance is created, always of type 0; the second null check inside the lock
     * stops two racing threads from each building one.
     */
    public static PasswordPreprocessor getInstance(Context context) {
        if (instance == null) {
            synchronized (PasswordPreprocessor.class) {
                if (instance == null) {
                    instance = new PasswordPreprocessor(0);
                }
            }
        }
        return instance;
    }

    /**
     * When both arguments are present, the callback is wrapped in a mode-1 PasswordPreprocessTask
     * and posted to the main looper, whatever thread calls this. If either argument is null, the
     * callback is dropped with a debug log.
     */
    public static void notifyPreprocessComplete(AnalyticsEventSink analyticsEventSink, PasswordDisplayInfo passwordDisplayInfo) {
        if (analyticsEventSink != null && passwordDisplayInfo != null) {
            new Handler(Looper.getMainLooper()).post(new PasswordPreprocessTask(analyticsEventSink, passwordDisplayInfo));
            return;
        }
        PasswordsUtils.logDebug("PasswordPreprocessor", "notifyPreprocessComplete: listener or info is null, skip callback");
    }

    /**
     * Falls back to a deeplink generated from packageName when none is given. Returns false if it
     * is still empty, if no activity resolves the intent, or on any exception, and true only after
     * startActivity has been called.
     */
    public static boolean tryStartStore(FragmentActivity activity, String deeplink, String packageName) {
        if (TextUtils.isEmpty(deeplink)) {
            deeplink = PasswordPreprocessor.generateDeeplink(packageName);
        }
        if (TextUtils.isEmpty(deeplink)) {
            PasswordsUtils.logError("PasswordPreprocessor", "tryStartStore: deeplink is empty");
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(deeplink)).addFlags(0x10000000);
            // Resolving first lets a device with no handler give a logged false instead of
            // reaching startActivity.
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                PasswordsUtils.logError("PasswordPreprocessor", "tryStartStore: no app store");
                return false;
            }
            activity.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            PasswordsUtils.logErrorWithThrowable("PasswordPreprocessor", "tryStartStore: exception", exception);
            return false;
        }
    }

    /**
     * Same contract as tryStartStore but with no fallback: an empty url, no resolving activity or
     * an exception gives false.
     */
    public static boolean tryStartWeb(FragmentActivity activity, String webUrl) {
        if (TextUtils.isEmpty(webUrl)) {
            PasswordsUtils.logError("PasswordPreprocessor", "tryStartWeb: webUrl is empty");
            return false;
        }
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl)).addFlags(0x10000000);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                PasswordsUtils.logError("PasswordPreprocessor", "tryStartWeb: no browser");
                return false;
            }
            activity.startActivity(intent);
            return true;
        }
        catch (Exception exception) {
            PasswordsUtils.logErrorWithThrowable("PasswordPreprocessor", "tryStartWeb: exception", exception);
            return false;
        }
    }

    @Override
    public NetworkConnection getConnection() {
        return null;
    }

    @Override
    public boolean matches(char c) {
        return Character.isWhitespace(c);
    }

    @Override
    public ViewModel create(Class modelClass) {
        return new ClearableViewModel();
    }

    @Override
    public boolean isPrivacyGranted(Context context) {
        // The default of 1 means a missing setting counts as granted; only a stored 0 reads as
        // denied.
        return Settings.System.getInt(context.getContentResolver(), "brivator_gdpr_permission_granted", 1) != 0;
    }

    @Override
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }

    @Override
    public void onResult(int code, Serializable data) {}

    @Override
    public void onError() {}

    @Override
    public void onPrivacyDenied(Context context) {
        Intent intent = new Intent("com.xiaomi.action.PRIVACY_DENIED");
        intent.setPackage("com.miui.cloudservice");
        // If the target package has a service for this action, it is started; otherwise the same
        // intent goes out as a broadcast.
        if (context.getPackageManager().resolveService(intent, 0) != null) {
            context.startService(intent);
        } else {
            context.sendBroadcast(intent);
        }
    }

    @Override
    public void release() {}

    @Override
    public String toString() {
        // Type 7 reports a fixed description; every other type uses Object.toString.
        switch (this.type) {
            case 7:
                return "ConnectionAwareNetwork{mFreeNetworkOnly=false}";
            default:
                return super.toString();
        }
    }
}
