package app.ui.callbacks;

// SKELETON-OWN1
public interface ResultCallback {
}
