package datacenter;

import app.scan.ScanOutcome;

/**
 * Told when a scan produced an outcome; the receiver schedules its handling.
 */
public interface EventDispatcher {
    void scheduleCallback(ScanOutcome outcome);
}
