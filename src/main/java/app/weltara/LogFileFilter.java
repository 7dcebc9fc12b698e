package app.weltara;

// SKELETON-OWN1
public interface LogFileFilter {
}
