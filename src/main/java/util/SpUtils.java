package util;

// SKELETON-OWN1
public class SpUtils {
}
