package datasource;

/**
 * A lookup in a configuration store: the key of the value asked for.
 */
public final class QueryRequest {
    public final String key;

    public QueryRequest(String key) {
        this.key = key;
    }
}
