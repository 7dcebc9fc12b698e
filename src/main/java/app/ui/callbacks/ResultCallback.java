package app.ui.callbacks;

/**
 * Marks the shared handler that a message view's click is handed to (SharedCallbackHandler); it
 * is the message view's click handler type.
 */
public interface ResultCallback extends MessageClickHandler {
}
