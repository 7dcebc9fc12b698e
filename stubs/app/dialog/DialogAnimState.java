// Stand-in for a UI library class (invented name DialogAnimState; members as the app's code calls them).
package app.dialog;

/** TODO */
public class DialogAnimState {
}
