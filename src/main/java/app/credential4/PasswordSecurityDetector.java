/*
 * Manages the password-leak notification and the detection switches kept in the
 * "password_security_detector_sp" preferences. One lazily created instance holds a weak reference
 * to the application context, the preferences and a notification wrapper whose channel it creates
 * on construction. runLeakDetection checks in order that a required package is installed, that the
 * leak-detection and leak-notification switches are on and that notifications are enabled. Only
 * then does it call sendLeakNotification, which sends at most one notification per seven days by
 * storing the time of the last one. Turning the notification switch on submits a
 * SecurityDetectorTask.
 */
package app.credential4;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.miui.passwords.PasswordMainActivity;

import app.async.TaskExecutors;
import app.logging.PasswordsUtils;
import compat.ColorResources;
import compat.NotificationBuilder;
import compat.NotificationChannelHelper;
import compat.NotificationManagerWrapper;
import compat.NotificationPermissionChecker;
import security.SecurityHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public final class PasswordSecurityDetector {
    private static final String KEY_LAST_LEAK_NOTIFICATION_TIME = "key_last_leak_notification_time";
    private static final String KEY_PASSWORD_DUPLICATE_DETECTION = "key_password_duplicate_detection";
    private static final String KEY_PASSWORD_LEAK_DETECTION = "key_password_leak_detection";
    private static final String KEY_PASSWORD_LEAK_NOTIFICATION = "key_password_leak_notification";
    private static final String KEY_PASSWORD_WEAK_DETECTION = "key_password_weak_detection";
    public static final long notificationIntervalMillis = TimeUnit.DAYS.toMillis(7); // 7 days

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    public static volatile PasswordSecurityDetector instance;
    /**
     * Holds only the application context, and weakly; each method reads it again and stops when it
     * has been cleared.
     */
    public final WeakReference contextRef;
    public final SharedPreferences prefs;
    public final NotificationManagerWrapper notificationManager;

    public PasswordSecurityDetector(Context context) {
        contextRef = new WeakReference(context.getApplicationContext());
        prefs = context.getSharedPreferences("password_security_detector_sp", 0);
        notificationManager = new NotificationManagerWrapper(context);
        if ((Context) contextRef.get() != null) {
            // The channel uses the importance value 4 and a vibration pattern of 0, 300, 200 and
            // 300 ms, and its name and description are literal strings.
            NotificationChannel channel = new NotificationChannel("channel_password_security", "security_notification", 4);
            channel.setDescription("security_notification_des");
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0L, 300L, 200L, 300L});
            NotificationChannelHelper.createChannel(notificationManager.manager, channel);
        }
    }

    /**
     * Only the first caller's context is used; later calls return the same instance and ignore
     * their argument.
     */
    public static PasswordSecurityDetector getInstance(Context context) {
        if (instance == null) {
            synchronized (PasswordSecurityDetector.class) {
                if (instance == null) {
                    instance = new PasswordSecurityDetector(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns without sending when the context is gone or, on API 33 and later, when notification
     * permission is missing. It also returns when the last send was less than seven days ago.
     */
    public void sendLeakNotification() {
        Context context = (Context) contextRef.get();
        if (context == null) {
            PasswordsUtils.logError("PasswordSecurityDetector", "Context is null, return");
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            int permissionCheck = ColorResources.checkPermission(context, "android.permission.POST_NOTIFICATIONS");
            if (permissionCheck != 0) {
                PasswordsUtils.logError("PasswordSecurityDetector", "No POST_NOTIFICATIONS permission, skip");
                return;
            }
        }
        SharedPreferences sp = prefs;
        long lastNotificationTime = sp.getLong(KEY_LAST_LEAK_NOTIFICATION_TIME, 0);
        long currentTime = System.currentTimeMillis();
        // A stored time of 0 means nothing has been sent yet. With the last send at T, a call at T
        // plus six days is skipped and a call at T plus exactly 604,800,000 ms is allowed, because
        // the test is strictly less-than.
        if (lastNotificationTime != 0 && currentTime - lastNotificationTime < notificationIntervalMillis) {
            PasswordsUtils.logError("PasswordSecurityDetector", "Notification interval not met (7 days), skip");
            return;
        }
        try {
            Intent intent = new Intent(context, PasswordMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("from_notification_key", "from_notification_value_security");
            intent.putExtra("bundle_key", bundle);
            intent.setFlags(335544320);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 1001, intent, Build.VERSION.SDK_INT >= 31 ? 67108864 : 134217728);
            NotificationBuilder notificationBuilder = new NotificationBuilder(context);
            notificationBuilder.channelId = "channel_password_security";
            notificationBuilder.notification.icon = 2131232015;
            CharSequence line = context.getString(2131886809);
            // Title and text are each cut to 5120 characters, so a 6000-character string keeps its
            // first 5120.
            if (line != null && line.length() > 5120) {
                line = line.subSequence(0, 5120);
            }
            notificationBuilder.contentTitle = line;
            CharSequence text = context.getString(2131886808);
            if (text != null && text.length() > 5120) {
                text = text.subSequence(0, 5120);
            }
            notificationBuilder.contentText = text;
            notificationBuilder.priority = 1;
            notificationBuilder.notification.flags |= 16;
            Notification notification = notificationBuilder.notification;
            int i = 3;
            notification.defaults = i;
            notificationBuilder.contentIntent = pendingIntent;
            NotificationManagerWrapper notificationManager = this.notificationManager;
            if (notificationManager != null) {
                notificationManager.post(notificationBuilder.build());
                // The timestamp is written only after post returns, so a send that throws keeps
                // the old time and the next call can try again.
                sp.edit().putLong("key_last_leak_notification_time", currentTime).apply();
                PasswordsUtils.logDebug("PasswordSecurityDetector", "Notification sent successfully with navigation");
            } else {
                PasswordsUtils.logError("PasswordSecurityDetector", "NotificationManager is null, skip");
            }
        } catch (SecurityException e) {
            PasswordsUtils.logErrorWithThrowable("PasswordSecurityDetector", "SecurityException when sending notification", e);
        } catch (Exception e) {
            PasswordsUtils.logErrorWithThrowable("PasswordSecurityDetector", "Unexpected error when sending notification", e);
        }
    }

    /**
     * The first check that fails is logged and ends the call. isLeakNotificationEnabled may also
     * switch the notification preference off as a side effect.
     */
    public void runLeakDetection() {
        Context context = (Context) contextRef.get();
        boolean packageExists = false;
        if (context != null) {
            try {
                context.getPackageManager().getPackageInfo("com.miui.password", 1);
                packageExists = true;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        if (!packageExists) {
            PasswordsUtils.logDebug("PasswordSecurityDetector", "Required package com.miui.password is not installed");
        } else if (!isLeakDetectionEnabled()) {
            PasswordsUtils.logDebug("PasswordSecurityDetector", "Password leak detection switch is disabled");
        } else if (!isLeakNotificationEnabled()) {
            PasswordsUtils.logDebug("PasswordSecurityDetector", " Password leak notification switch is disabled");
        } else {
            // Below API 33 notifications count as allowed without asking the manager.
            boolean hasNotificationPermission = Build.VERSION.SDK_INT >= 33
                    ? NotificationPermissionChecker.areNotificationsEnabled(notificationManager.manager)
                    : true;
            if (!hasNotificationPermission) {
                PasswordsUtils.logDebug("PasswordSecurityDetector", "Notification permission not granted");
            } else {
                try {
                    // sendLeakNotification catches exceptions inside its own try block, so this
                    // catch only sees failures raised before that block, such as from the
                    // permission check or the preferences.
                    sendLeakNotification();
                } catch (Exception e) {
                    PasswordsUtils.logError("PasswordSecurityDetector", "Leak detection failed：" + e.getMessage());
                }
            }
        }
    }

    /**
     * The duplicate and leak switches default to off, while the weak-password switch defaults to
     * on.
     */
    public boolean isDuplicateDetectionEnabled() {
        return prefs.getBoolean(KEY_PASSWORD_DUPLICATE_DETECTION, false);
    }

    public boolean isLeakDetectionEnabled() {
        return prefs.getBoolean(KEY_PASSWORD_LEAK_DETECTION, false);
    }

    /**
     * On API 33 and later, a stored true without POST_NOTIFICATIONS permission is reset to false
     * through setLeakNotificationEnabled and reported as false.
     */
    public boolean isLeakNotificationEnabled() {
        boolean enabled = prefs.getBoolean(KEY_PASSWORD_LEAK_NOTIFICATION, false);
        if (Build.VERSION.SDK_INT >= 33
                && !SecurityHelper.hasPermission("android.permission.POST_NOTIFICATIONS")
                && enabled) {
            setLeakNotificationEnabled(false);
            PasswordsUtils.logDebug("PasswordSecurityDetector", "permission unGranted for post notification , set disable!");
            return false;
        }
        return enabled;
    }

    public boolean isWeakDetectionEnabled() {
        return prefs.getBoolean(KEY_PASSWORD_WEAK_DETECTION, true);
    }

    /**
     * apply writes the preference asynchronously. Enabling also submits a SecurityDetectorTask
     * with kind 0 to TaskExecutors, while disabling only stores the value.
     */
    public void setLeakNotificationEnabled(boolean enabled) {
        prefs.edit().putBoolean(KEY_PASSWORD_LEAK_NOTIFICATION, enabled).apply();
        StringBuilder msg = new StringBuilder("set leak notification btn , new value = ");
        msg.append(enabled ? "enable" : "disable");
        PasswordsUtils.logDebug("PasswordSecurityDetector", msg.toString());
        if (enabled) {
            TaskExecutors.getInstance().execute(new SecurityDetectorTask(this, 0));
        }
    }
}
