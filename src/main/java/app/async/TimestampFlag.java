/*
 * Keeps a locked flag and the time it was set behind one monitor; markLocked sets both, and reset
 * clears both together.
 */
package app.async;

import android.os.SystemClock;

public final class TimestampFlag {

    public final Object monitor;
    public boolean locked;

    public long lockedAtMillis;
    public long savedMillis;
    public int counter;

    public TimestampFlag() {
        monitor = new Object();
        locked = false;
        lockedAtMillis = 0;
        savedMillis = 0;
        counter = 0;
    }

    public final void reset() {
        synchronized (monitor) {
            locked = false;
            lockedAtMillis = 0L;
        }
    }

    public final void markLocked() {
        synchronized (monitor) {
            locked = true;
            // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes.
            lockedAtMillis = SystemClock.elapsedRealtime();
        }
    }
}
