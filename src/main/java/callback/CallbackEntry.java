package callback;

/**
 * One registered callback, kept in a SparseArray under its request code.
 */
public interface CallbackEntry {
}
