package cloud;

// SKELETON-OWN1
public class CloudHelper {
}
