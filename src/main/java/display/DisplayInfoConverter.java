package display;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
