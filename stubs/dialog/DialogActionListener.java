// Stand-in for a UI library class (invented name DialogActionListener; members as the app's code calls them).
package dialog;

/** TODO */
public class DialogActionListener {
}
