package menu;

// SKELETON-OWN1
public class LogFileFilter {
}
