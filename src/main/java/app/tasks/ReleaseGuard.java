package app.tasks;

// SKELETON-OWN1
public class ReleaseGuard {
}
