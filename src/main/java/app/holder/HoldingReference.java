package app.holder;

// SKELETON-OWN1
public class HoldingReference {
}
