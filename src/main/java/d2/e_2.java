package d2;

// SKELETON-OWN1
public class e_2 {
}
