package format;

// SKELETON-OWN1
public class Strings {
}
