package app.search;

// SKELETON-OWN1
public class SearchResultCallback {
}
