// Stand-in for the maker's statistics SDK report scheduler.
package report;

/**
 * Schedules the next statistics report; no report is sent from here, so nothing is scheduled.
 */
public final class ReportScheduler {
    private ReportScheduler() {
    }

    public static void trigger() {
    }
}
