// Stand-in for AndroidX SavedStateRegistry (invented name persist.StateRegistry).
package persist;

import android.os.Bundle;

import collection.IterableMap;

/**
 * Holds the state providers and the restored state of one owner. The attach/restore/save steps
 * are driven by the owner's controller; {@link app.host.NavHost#started} follows the lifecycle.
 */
public class StateRegistry extends app.host.NavHost {
    /** Providers by key. */
    public final IterableMap providers = new IterableMap();
    /** The state restored for this registry, until consumed. */
    public Bundle restoredState;
    public boolean attached;
    public boolean restored;
}
