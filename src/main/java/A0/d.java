package A0;

// SKELETON-OWN1
public class d {
}
