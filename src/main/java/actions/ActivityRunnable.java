package actions;

/**
 * The delayed activity step under another name; see tasks.ActivityRunnable.
 */
public final class ActivityRunnable extends tasks.ActivityRunnable {

    public ActivityRunnable(int kind, Object target, boolean flag) {
        super(kind, target, flag);
    }
}
