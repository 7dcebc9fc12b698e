package app.totp2;

// SKELETON-OWN1
public class a_2 extends Exception {
    public a_2() {
    }
}
