// Stand-in for a UI library class (invented name DialogController; members as the app's code calls them).
package app.actionsheet;

/** TODO */
public class DialogController {
}
