// Stand-in for Material ViewUtils.RelativePadding (invented name insets.InsetsPadding).
package insets;

/** A view's padding as it was before insets were applied. */
public class InsetsPadding {
    public int left;
    public int top;
    public int right;
    public int bottom;
}
