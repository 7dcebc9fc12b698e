package app.database;

// SKELETON-OWN1
public class DatabaseManager {
}
