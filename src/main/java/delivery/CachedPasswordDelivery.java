package delivery;

// SKELETON-OWN1
public class CachedPasswordDelivery {
}
