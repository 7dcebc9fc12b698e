// Stand-in for the AndroidX saved-state owner contract (invented name StateOwner; members as the app's code calls them).
package restore;

import androidx.lifecycle.u_2;

/** Owns saved state and the lifecycle that decides when it may be restored. */
public interface StateOwner extends androidx.lifecycle.LifecycleOwner {
    u_2 getLifecycle();
}
