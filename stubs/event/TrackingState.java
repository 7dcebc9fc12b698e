// SKELETON
package event;

public class TrackingState {
}
