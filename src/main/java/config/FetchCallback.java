package config;

// SKELETON-OWN1
public interface FetchCallback {
}
