package app.popup;

// SKELETON-OWN1
public class Pdc4Utils {
}
