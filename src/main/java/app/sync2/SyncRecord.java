package app.sync2;

// SKELETON-OWN1
public class SyncRecord {
}
