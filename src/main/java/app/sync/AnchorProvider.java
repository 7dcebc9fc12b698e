package app.sync;

// SKELETON-OWN1
public class AnchorProvider {
}
