package A;

// SKELETON-OWN1
public class f_2 {
}
