// Stand-in for AndroidX NotificationManagerCompat (invented name compat.NotificationManagerWrapper).
package compat;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/** Posts notifications through the platform NotificationManager. */
public class NotificationManagerWrapper {
    /** Id used for notifications posted without one. */
    public static final int DEFAULT_ID = 1;

    public final NotificationManager manager;

    public NotificationManagerWrapper(Context context) {
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Posts (or replaces) the notification under {@link #DEFAULT_ID}. */
    public void post(Notification notification) {
        manager.notify(null, DEFAULT_ID, notification);
    }
}
