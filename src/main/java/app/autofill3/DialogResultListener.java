package app.autofill3;

/**
 * Told the result of a BaseDialog when it is dismissed, and whether it was cancelled.
 */
public interface DialogResultListener {
    void onResult(Object result, boolean canceled);
}
