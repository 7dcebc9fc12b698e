package app.binding;

// SKELETON-OWN1
public class PendingRequest {
}
