// Stand-in for a UI library class (invented name SelectedPositionInfo; members as the app's code calls them).
package info;

/** TODO */
public class SelectedPositionInfo {
}
