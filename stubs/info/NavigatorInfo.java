// Stand-in for a UI library class (invented name NavigatorInfo; members as the app's code calls them).
package info;

/** TODO */
public class NavigatorInfo {
}
