package app.util.log;

// SKELETON-OWN1
public class AnchorProvider {
}
