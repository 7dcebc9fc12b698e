package app.feature;

// SKELETON-OWN1
public class FetchWithTimeoutTask {
}
