package app.security;

// SKELETON-OWN1
public class a extends Exception {
    public a() {
    }
}
