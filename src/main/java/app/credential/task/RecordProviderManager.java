package app.credential.task;

// SKELETON-OWN1
public class RecordProviderManager {
}
