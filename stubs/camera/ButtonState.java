// Stand-in for a UI library button decoration state (invented name ButtonState; members as the app's code calls them).
package camera;

import android.graphics.drawable.Drawable;

/** A drawable shown on a button, its bounds and a tag value. */
public class ButtonState {
    public int left;
    public int top;
    public int right;
    public int bottom;
    public Drawable drawable;
    public Object tag;
}
