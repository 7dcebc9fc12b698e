// Stand-in for the maker's cloud SDK RotationWatcherHolder.
package miui.cloud.view;

/**
 * Holds the listener told about display rotation changes.
 */
public class RotationWatcherHolder {
    /** Told the new rotation (0 to 3) of the display. */
    public interface RotationWatcherListener {
        void onRotationChanged(int rotation);
    }

    final RotationWatcherListener listener;

    public RotationWatcherHolder(RotationWatcherListener listener) {
        this.listener = listener;
    }
}
