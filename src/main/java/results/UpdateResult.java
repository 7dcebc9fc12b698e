package results;

// SKELETON-OWN1
public class UpdateResult {
}
