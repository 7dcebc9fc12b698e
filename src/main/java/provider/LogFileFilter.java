package provider;

// SKELETON-OWN1
public class LogFileFilter {
}
