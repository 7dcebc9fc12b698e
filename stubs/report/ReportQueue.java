// Stand-in for the maker's statistics SDK report queue.
package report;

import java.util.List;

/**
 * The daily statistics reports, run as one batch.
 */
public class ReportQueue extends EventBatch {
    public final int kind;
    public List<Object> reports;

    public ReportQueue(int kind) {
        this.kind = kind;
    }
}
