// Stand-in for a UI library class (invented name ControlPanel; members as the app's code calls them).
package controls;

/** TODO */
public class ControlPanel {
}
