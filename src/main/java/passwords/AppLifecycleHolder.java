/*
 * Holds the single process-wide ActivityTracker, created when this class loads.
 */
package passwords;

public abstract class AppLifecycleHolder {

    public static final ActivityTracker activityTracker = new ActivityTracker();
}
