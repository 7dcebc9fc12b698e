// Stand-in for a UI library message-view click handler (invented name MessageClickHandler; members as the app's code calls them).
package app.ui.callbacks;

/** Marks what a message view tells about a click on its body (the app's shared callback handler). */
public interface MessageClickHandler {
}
