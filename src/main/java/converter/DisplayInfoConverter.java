package converter;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
