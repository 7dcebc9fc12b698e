package convert;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
