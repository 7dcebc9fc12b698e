// Stand-in for the AndroidX item animator's holder bounds (invented name ItemHolderInfo; members as the app's code calls them).
package animation;

import android.view.View;

/** The bounds of a list item's view at one moment, for item animations. */
public class ItemHolderInfo {
    public int left;
    public int top;
    public int right;
    public int bottom;

    /** Takes the view's current bounds. */
    public ItemHolderInfo setFrom(View view) {
        left = view.getLeft();
        top = view.getTop();
        right = view.getRight();
        bottom = view.getBottom();
        return this;
    }
}
