package strings;

// SKELETON-OWN1
public class StringFormat {
}
