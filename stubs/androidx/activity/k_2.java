// Stand-in for AndroidX FullyDrawnReporter (obfuscated name and members as the app's code calls them).
package androidx.activity;

/**
 * Reports an activity as fully drawn once every reporter has finished. The app's task calls
 * {@link #a} once the report is due.
 */
public final class k_2 {
    private final Runnable reportFullyDrawn;
    private int reporterCount;
    private boolean reported;

    public k_2(Runnable reportFullyDrawn) {
        this.reportFullyDrawn = reportFullyDrawn;
    }

    /** Reports now when no reporter is left and nothing was reported yet. */
    public static void a(k_2 reporter) {
        synchronized (reporter) {
            if (reporter.reporterCount == 0 && !reporter.reported) {
                reporter.reported = true;
                reporter.reportFullyDrawn.run();
            }
        }
    }
}
