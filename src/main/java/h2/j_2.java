package h2;

// SKELETON-OWN1
public class j_2 {
}
