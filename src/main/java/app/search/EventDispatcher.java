package app.search;

/**
 * The search results view as the search manager holds it; the same role as
 * SearchResultCallback (SearchResultView implements it).
 */
public interface EventDispatcher extends SearchResultCallback {
}
