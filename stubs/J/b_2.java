// Stand-in for a library callback interface (renamed): cancellation listener.
package J;

/**
 * Told when an operation is cancelled.
 */
public interface b_2 {
    void onCancel();
}
