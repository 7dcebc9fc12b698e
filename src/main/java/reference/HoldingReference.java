package reference;

// SKELETON-OWN1
public class HoldingReference {
}
