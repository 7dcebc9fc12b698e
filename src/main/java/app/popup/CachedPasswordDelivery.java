package app.popup;

// SKELETON-OWN1
public interface CachedPasswordDelivery {
}
