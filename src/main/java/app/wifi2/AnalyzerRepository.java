package app.wifi2;

// SKELETON-OWN1
public class AnalyzerRepository {
}
