package collection;

// SKELETON-OWN1
public interface Collectible {
}
