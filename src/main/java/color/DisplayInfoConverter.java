package color;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
