package app.search;

/**
 * Receiver of a search manager's matches: the search result view shows them.
 */
public interface SearchResultCallback {
}
