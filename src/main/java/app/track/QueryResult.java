package app.track;

/**
 * The data-call result type under the name the crash writer uses for its feature id; see
 * result.QueryResult.
 */
public final class QueryResult extends result.QueryResult {

    private QueryResult() {
        super(false, null, null);
    }
}
