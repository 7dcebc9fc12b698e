// Stand-in for AndroidX Credentials PasswordCredentialEntry (obfuscated as X.r_2).
package X;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.time.Instant;

/** One saved password offered to the user, opened through its pending intent. */
public class r_2 {
    public final CharSequence userName;
    public final CharSequence displayName;
    public final CharSequence typeDisplayName;
    public final PendingIntent pendingIntent;
    public final Instant lastUsedTime;
    public final Icon icon;
    public final l_2 option;

    public r_2(CharSequence userName, CharSequence displayName, CharSequence typeDisplayName,
            PendingIntent pendingIntent, Instant lastUsedTime, Icon icon, l_2 option) {
        this.userName = userName;
        this.displayName = displayName;
        this.typeDisplayName = typeDisplayName;
        this.pendingIntent = pendingIntent;
        this.lastUsedTime = lastUsedTime;
        this.icon = icon;
        this.option = option;
    }
}
