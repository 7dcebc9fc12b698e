package app.asset;

// SKELETON-OWN1
public class AnchorProvider {
}
