package app.egl;

import android.content.Context;

/**
 * Keeps the application context for the analytics device information read later (graphics
 * details); init is called once when statistics start.
 */
public final class EglManager {
    public static volatile Context appContext;

    private EglManager() {
    }

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }
}
