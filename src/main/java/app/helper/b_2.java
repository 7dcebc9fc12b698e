package app.helper;

// SKELETON-OWN1
public interface b_2 {
}
