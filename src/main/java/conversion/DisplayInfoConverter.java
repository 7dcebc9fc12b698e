package conversion;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
