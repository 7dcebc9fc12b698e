package widget2;

// SKELETON-OWN1
public class LogFileFilter {
}
