package ref;

// SKELETON-OWN1
public class HoldingReference {
}
