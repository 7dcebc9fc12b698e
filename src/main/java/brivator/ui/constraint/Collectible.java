package brivator.ui.constraint;

// SKELETON-OWN1
public class Collectible {
}
