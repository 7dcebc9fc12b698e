package app.security;

import android.content.Context;

/**
 * The context continuity notifications (device and service changes, connection requests) are
 * handled with: a connection request starts the auth service from it.
 */
public final class ContinuityNotifyHolder {
    public final Context context;

    public ContinuityNotifyHolder(Context context) {
        this.context = context;
    }
}
