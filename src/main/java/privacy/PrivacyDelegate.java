package privacy;

// SKELETON-OWN1
public interface PrivacyDelegate {
}
