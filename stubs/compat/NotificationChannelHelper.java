// Stand-in for AndroidX NotificationManagerCompat.createNotificationChannel (invented name).
package compat;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** Creates notification channels. */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static void createChannel(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
