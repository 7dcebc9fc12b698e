package camera;

// SKELETON-OWN1
public class AnchorProvider {
}
