package storage;

// SKELETON-OWN1
public class PasswordStore {
}
