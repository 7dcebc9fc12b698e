// Stand-in for AndroidX NotificationCompat.Builder (invented name compat.NotificationBuilder).
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

/**
 * Collects a notification's parts; {@link #notification} carries the icon, flags and defaults set
 * directly, and {@link #build()} adds the title, text, priority and content intent.
 */
public class NotificationBuilder {
    public final Context context;
    /** Channel id; null posts without a channel, as the library's context-only builder does. */
    public String channelId;
    public final Notification notification = new Notification();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public int priority;
    public PendingIntent contentIntent;

    public NotificationBuilder(Context context) {
        this.context = context;
        notification.when = System.currentTimeMillis();
    }

    @SuppressWarnings("deprecation")
    public Notification build() {
        Notification.Builder builder = new Notification.Builder(context, channelId)
                .setWhen(notification.when)
                .setSmallIcon(notification.icon)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setContentIntent(contentIntent)
                .setPriority(priority)
                .setDefaults(notification.defaults)
                .setAutoCancel((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
