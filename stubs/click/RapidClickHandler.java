// Stand-in for a UI library class (invented name RapidClickHandler; members as the app's code calls them).
package click;

/** TODO */
public class RapidClickHandler {
}
