package updates;

/**
 * Something updated on request; updatePending is set while an update is queued.
 */
public abstract class UpdateTarget {
    public boolean updatePending;

    public abstract void update();
}
