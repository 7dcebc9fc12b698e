package app.di;

// SKELETON-OWN1
public class AnchorProvider {
}
