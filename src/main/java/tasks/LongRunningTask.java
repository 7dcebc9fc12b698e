package tasks;

/**
 * The callback of a long-running continuity service call (e.g. the device query WeltaRaManager
 * starts): kind 1 carries the ResultReceiver the answer is sent to.
 */
public class LongRunningTask extends app.drawer.DrawerController {
    public LongRunningTask(int kind, Object target) {
        super(kind, target);
    }
}
