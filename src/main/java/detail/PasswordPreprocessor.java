package detail;

// SKELETON-OWN1
public class PasswordPreprocessor {
}
