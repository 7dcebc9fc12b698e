package monitor;

// SKELETON-OWN1
public class HoldingReference {
}
