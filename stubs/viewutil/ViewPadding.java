// Stand-in for Material ViewUtils.RelativePadding (invented name viewutil.ViewPadding).
package viewutil;

/** A view's padding as it was before insets were applied. */
public class ViewPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;

    public ViewPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
