package app.password.detail;

// SKELETON-OWN1
public class PasskeysLoadCallback {
}
