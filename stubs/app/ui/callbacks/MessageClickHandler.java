// Stand-in for a UI library class (invented name MessageClickHandler; members as the app's code calls them).
package app.ui.callbacks;

/** TODO */
public class MessageClickHandler {
}
