// Stand-in for a UI library class (invented name CardTouchListener; members as the app's code calls them).
package app.touch;

/** TODO */
public class CardTouchListener {
}
