// Stand-in for the AndroidX saved-state provider contract (invented name StateProvider; members as the app's code calls them).
package restore;

import android.os.Bundle;

/** Gives the state to save under its key. */
public interface StateProvider {
    Bundle saveState();
}
