package platform;

// SKELETON-OWN1
public class PlatformVersion {
}
