package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Marks a one-time resource as released after the task that held it ran, whatever its outcome.
 */
public final class ReleaseGuard {
    public final AtomicBoolean released = new AtomicBoolean(false);

    public ReleaseGuard() {
    }

    public final void release() {
        released.set(true);
    }
}
