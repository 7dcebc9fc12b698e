package app.drasatia;

// SKELETON-OWN1
public class d {
}
