package app.async;

// SKELETON-OWN1
public class AnalyticsEventSink extends Exception {
    public AnalyticsEventSink() {
    }
}
