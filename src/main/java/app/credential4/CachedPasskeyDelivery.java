package app.credential4;

// SKELETON-OWN1
public class CachedPasskeyDelivery {
}
