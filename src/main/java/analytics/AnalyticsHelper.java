package analytics;

// SKELETON-OWN1
public class AnalyticsHelper {
}
