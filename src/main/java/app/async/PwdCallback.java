package app.async;

// SKELETON-OWN1
public class PwdCallback {
}
