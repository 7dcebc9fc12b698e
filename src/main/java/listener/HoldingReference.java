package listener;

// SKELETON-OWN1
public class HoldingReference {
}
