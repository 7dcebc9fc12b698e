// Stand-in for a UI library class (invented name PresenterCallback; members as the app's code calls them).
package menu;

/** TODO */
public interface PresenterCallback {
}
