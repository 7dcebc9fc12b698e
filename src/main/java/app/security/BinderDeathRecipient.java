package app.security;

/**
 * Listener of the continuity connection service: told when its binder dies and, optionally, when
 * the service connection is cleaned up.
 */
public interface BinderDeathRecipient {
    void onBinderDied();

    /** Called when the connection to the service is torn down; nothing to do by default. */
    default void onServiceCleanup() {
    }
}
