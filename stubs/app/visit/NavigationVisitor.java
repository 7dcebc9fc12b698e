// Stand-in for a UI library class (invented name NavigationVisitor; members as the app's code calls them).
package app.visit;

/** TODO */
public class NavigationVisitor {
}
