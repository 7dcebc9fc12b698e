// Stand-in for a UI library dialog animation target (invented name DialogAnimState; members as the app's code calls them).
package app.dialog;

/** The animated progress (0 to 1) of a dialog's show or hide. */
public class DialogAnimState {
    public float progress;
}
