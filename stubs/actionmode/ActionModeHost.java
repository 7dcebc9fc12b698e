// Stand-in for a UI library class (invented name ActionModeHost; members as the app's code calls them).
package actionmode;

/** TODO */
public interface ActionModeHost {
}
