// Stand-in for a UI library class (invented name AnchorPositioner; members as the app's code calls them).
package app.dropdown;

/** TODO */
public class AnchorPositioner {
}
