package editing;

/**
 * An input connection that groups edits: between beginBatchEdit and endBatchEdit the editor
 * reports one change.
 */
public interface EditConnection {
    boolean beginBatchEdit();

    boolean endBatchEdit();
}
