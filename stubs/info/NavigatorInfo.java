// Stand-in for a UI library navigator state (invented name NavigatorInfo; members as the app's code calls them).
package info;

/** The navigator state that is saved: the selected position. */
public class NavigatorInfo {
    public final int position;

    public NavigatorInfo(int position) {
        this.position = position;
    }
}
