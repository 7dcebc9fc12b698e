package lookup;

/**
 * Answers a query (through the engine it owns).
 */
public interface QuerySource {

    Object query(Query request);
}
