package app.display;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
