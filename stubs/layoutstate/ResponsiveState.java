// Stand-in for a UI library class (invented name ResponsiveState; members as the app's code calls them).
package layoutstate;

/** TODO */
public class ResponsiveState {
}
