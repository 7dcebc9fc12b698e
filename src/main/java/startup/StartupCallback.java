package startup;

import android.content.Context;

/**
 * Told at start-up whether the feature it belongs to is enabled.
 */
public interface StartupCallback {
    void onStartup(Context context, boolean enabled);
}
