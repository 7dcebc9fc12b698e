// SKELETON
package onetrack;

public class QueryResult {
}
