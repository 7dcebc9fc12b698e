package broadcast;

// SKELETON-OWN1
public class BinderTracker {
}
