package app.egl;

// SKELETON-OWN1
public class EglManager {
}
