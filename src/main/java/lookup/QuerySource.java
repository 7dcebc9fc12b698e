package lookup;

// SKELETON-OWN1
public interface QuerySource {
}
