package registry;

// SKELETON-OWN1
public class SearchRegistry {
}
