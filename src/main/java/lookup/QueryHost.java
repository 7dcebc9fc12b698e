package lookup;

/**
 * Owns the engine that answers queries; a query source hands each query on to it.
 */
public final class QueryHost {
    public final Engine engine;

    public QueryHost(Engine engine) {
        this.engine = engine;
    }

    /** Answers one query. */
    public interface Engine {
        Object run(Query query);
    }
}
