package app.popup;

// SKELETON-OWN1
public class PasswordLoadTask {
}
