package holder;

// SKELETON-OWN1
public class HoldingReference {
}
