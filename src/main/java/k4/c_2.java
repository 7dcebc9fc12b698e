package k4;

// SKELETON-OWN1
public class c_2 {
}
