package j4;

// SKELETON-OWN1
public class e_2 {
}
