package strings;

// SKELETON-OWN1
public class Builders {
}
