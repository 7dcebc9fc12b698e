// Stand-in for a UI library dialog task delegate (invented name DialogDelegate; members as the app's code calls them).
package dialogs;

/** A delegate a dialog host can hold; dialogs swap their own in while they show. */
public interface DialogDelegate {
}
