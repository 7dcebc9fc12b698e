package p4;

// SKELETON-OWN1
public class d {
}
