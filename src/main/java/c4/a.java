package c4;

// SKELETON-OWN1
public class a {
}
