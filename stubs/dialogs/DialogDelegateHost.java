// Stand-in for a UI library class (invented name DialogDelegateHost; members as the app's code calls them).
package dialogs;

/** TODO */
public class DialogDelegateHost {
}
