package updates;

/**
 * Queued to run one pending update of its target (app.drasatia.RunnableTask kind 12).
 */
public final class UpdateTrigger {
    public final UpdateTarget target;

    public UpdateTrigger(UpdateTarget target) {
        this.target = target;
    }
}
