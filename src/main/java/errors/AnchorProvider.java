package errors;

// SKELETON-OWN1
public class AnchorProvider {
}
