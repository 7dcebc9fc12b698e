// Stand-in for a UI library message-view close listener (invented name MessageCloseListener; members as the app's code calls them).
package app.ui.callbacks;

/** Marks what a message view tells when it was closed (the app's merged target class). */
public interface MessageCloseListener {
}
