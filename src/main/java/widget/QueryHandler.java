package widget;

import datasource.QueryRequest;

/**
 * Answers a configuration lookup.
 */
public interface QueryHandler {
    Object query(QueryRequest request);
}
