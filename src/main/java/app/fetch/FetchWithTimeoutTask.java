package app.fetch;

// SKELETON-OWN1
public class FetchWithTimeoutTask {
}
