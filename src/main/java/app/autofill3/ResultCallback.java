/*
 * Called with the dialog's result object and whether the dialog was canceled.
 */
package app.autofill3;

public interface ResultCallback {
    void onResult(Object key, boolean cancelled);
}
