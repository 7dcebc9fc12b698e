// Stand-in for a UI library class (invented name PanelMenu; members as the app's code calls them).
package menu;

/** TODO */
public class PanelMenu {
}
