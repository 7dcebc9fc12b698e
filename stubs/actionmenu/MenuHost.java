// Stand-in for a UI library class (invented name MenuHost; members as the app's code calls them).
package actionmenu;

/** TODO */
public class MenuHost {
}
