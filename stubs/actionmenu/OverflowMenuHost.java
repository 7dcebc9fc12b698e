// Stand-in for a UI library class (invented name OverflowMenuHost; members as the app's code calls them).
package actionmenu;

/** TODO */
public interface OverflowMenuHost {
}
