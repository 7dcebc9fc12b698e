package widget2;

// SKELETON-OWN1
public class Pdc4Utils {
}
