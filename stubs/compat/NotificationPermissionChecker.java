// Stand-in for AndroidX NotificationManagerCompat.areNotificationsEnabled (invented name).
package compat;

import android.app.NotificationManager;

/** Asks whether the app may post notifications. */
public final class NotificationPermissionChecker {
    private NotificationPermissionChecker() {
    }

    public static boolean areNotificationsEnabled(NotificationManager manager) {
        return manager.areNotificationsEnabled();
    }
}
