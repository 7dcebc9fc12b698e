package app.preference.card;

// SKELETON-OWN1
public class a_2 {
}
