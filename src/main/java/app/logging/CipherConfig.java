package app.logging;

// SKELETON-OWN1
public class CipherConfig {
}
