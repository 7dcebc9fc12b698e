// Stand-in for a UI library class (invented name MenuModel; members as the app's code calls them).
package menu;

/** TODO */
public class MenuModel {
}
