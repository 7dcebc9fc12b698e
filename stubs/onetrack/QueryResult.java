// Stand-in for the maker's analytics SDK configuration query result.
package onetrack;

/**
 * Result of reading the analytics configuration, handed to a component at construction.
 */
public class QueryResult {
}
