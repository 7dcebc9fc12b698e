package text;

// SKELETON-OWN1
public class CachedPasswordDelivery {
}
