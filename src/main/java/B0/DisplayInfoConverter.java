package B0;

// SKELETON-OWN1
public class DisplayInfoConverter {
}
