package datacenter;

// SKELETON-OWN1
public class CachedPasskeyDelivery {
}
