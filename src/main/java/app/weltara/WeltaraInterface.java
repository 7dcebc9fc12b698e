package app.weltara;

// SKELETON-OWN1
public class WeltaraInterface {
}
