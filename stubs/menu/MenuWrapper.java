// Stand-in for a UI library class (invented name MenuWrapper; members as the app's code calls them).
package menu;

/** TODO */
public class MenuWrapper {
}
