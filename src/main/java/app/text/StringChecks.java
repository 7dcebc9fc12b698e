package app.text;

// SKELETON-OWN1
public class StringChecks {
}
