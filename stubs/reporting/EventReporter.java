// Stand-in for the maker's statistics SDK event reporter.
package reporting;

import java.util.Map;

/**
 * Reports one statistics event: its type, tip and parameters.
 */
public interface EventReporter {
    void report(String type, String tip, Map params);
}
