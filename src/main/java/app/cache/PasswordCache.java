package app.cache;

// SKELETON-OWN1
public class PasswordCache {
}
