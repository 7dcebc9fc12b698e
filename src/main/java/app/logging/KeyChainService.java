package app.logging;

// SKELETON-OWN1
public interface KeyChainService {
}
