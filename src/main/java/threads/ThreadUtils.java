package threads;

// SKELETON-OWN1
public class ThreadUtils {
}
