package app.context;

import android.content.Context;

/**
 * The application context, kept by the first component that starts in a process (the cloud
 * migration provider), so code without a context of its own can reach it.
 */
public final class AppContextHolder {
    public static Context appContext;

    private AppContextHolder() {
    }
}
