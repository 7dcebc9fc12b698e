// Stand-in for a UI library navigator state (invented name SelectedPositionInfo; members as the app's code calls them).
package info;

/** A restored selected position; all behaviour is NavigatorInfo's. */
public class SelectedPositionInfo extends NavigatorInfo {
    public SelectedPositionInfo(int position) {
        super(position);
    }
}
