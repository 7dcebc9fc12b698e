package autofill2;

// SKELETON-OWN1
public class PasswordSaveManager extends Exception {
    public PasswordSaveManager() {
    }
}
