package app.preference.card;

// SKELETON-OWN1
public interface PasswordPreprocessor {
}
