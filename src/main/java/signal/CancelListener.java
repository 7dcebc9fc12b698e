package signal;

/**
 * Told when an operation it watches (e.g. a running animator) is cancelled.
 */
public interface CancelListener {
    void onCancel();
}
