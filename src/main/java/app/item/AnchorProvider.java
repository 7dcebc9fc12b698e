package app.item;

// SKELETON-OWN1
public class AnchorProvider {
}
