package config;

// SKELETON-OWN1
public class SecurePrefs {
}
