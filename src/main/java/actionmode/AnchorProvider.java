package actionmode;

// SKELETON-OWN1
public interface AnchorProvider {
}
