package app.parsing;

// SKELETON-OWN1
public class PasswordPreprocessor {
}
