package events;

// SKELETON-OWN1
public interface EventCallback {
}
