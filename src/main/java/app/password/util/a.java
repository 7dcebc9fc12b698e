package app.password.util;

// SKELETON-OWN1
public class a {
}
