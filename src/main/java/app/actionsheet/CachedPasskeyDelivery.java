package app.actionsheet;

// SKELETON-OWN1
public interface CachedPasskeyDelivery {
}
