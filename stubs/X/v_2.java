// Stand-in for AndroidX Credentials PublicKeyCredentialEntry (obfuscated as X.v_2).
package X;

import android.app.PendingIntent;
import android.graphics.drawable.Icon;

import java.time.Instant;

/** One passkey offered to the user, opened through its pending intent. */
public class v_2 {
    public final CharSequence userName;
    public final CharSequence displayName;
    public final CharSequence typeDisplayName;
    public final PendingIntent pendingIntent;
    public final Icon icon;
    public final Instant lastUsedTime;
    public final m_2 option;

    public v_2(CharSequence userName, CharSequence displayName, CharSequence typeDisplayName,
            PendingIntent pendingIntent, Icon icon, Instant lastUsedTime, m_2 option) {
        this.userName = userName;
        this.displayName = displayName;
        this.typeDisplayName = typeDisplayName;
        this.pendingIntent = pendingIntent;
        this.icon = icon;
        this.lastUsedTime = lastUsedTime;
        this.option = option;
    }
}
