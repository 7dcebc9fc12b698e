// Stand-in for the maker's analytics SDK system-tracking switch.
package event;

/**
 * Whether events go through the system analytics service; that service is absent here.
 */
public final class TrackingState {
    private TrackingState() {
    }

    public static boolean isEnabled() {
        return false;
    }
}
