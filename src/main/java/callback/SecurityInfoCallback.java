package callback;

// SKELETON-OWN1
public class SecurityInfoCallback {
}
