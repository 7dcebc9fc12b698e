package apps;

import java.util.ArrayList;

/**
 * Receives the launchable installed apps once they are loaded, on the main thread.
 */
public interface InstalledAppsListener {
    void onAppsLoaded(ArrayList apps);
}
