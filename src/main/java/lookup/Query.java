package lookup;

/**
 * A query handed to a query source's engine.
 */
public class Query {

    public Query() {
    }
}
