package app.autofill2;

// SKELETON-OWN1
public class a {
}
