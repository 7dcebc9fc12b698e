package app.callback;

// SKELETON-OWN1
public class HoldingReference {
}
