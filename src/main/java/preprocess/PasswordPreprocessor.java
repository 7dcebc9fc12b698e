package preprocess;

// SKELETON-OWN1
public class PasswordPreprocessor {
}
