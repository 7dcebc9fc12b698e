// Stand-in for the maker's statistics SDK report batch.
package report;

import java.util.ArrayList;
import java.util.List;

/**
 * The reports to collect in one run.
 */
public class EventBatch {
    public List<Object> events = new ArrayList<>();
}
