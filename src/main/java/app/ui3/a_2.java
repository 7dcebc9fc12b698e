package app.ui3;

// SKELETON-OWN1
public class a_2 {
}
