// Stand-in for Material ViewUtils.RelativePadding (invented name viewutil.InitialPadding).
package viewutil;

/** A view's relative padding as it was before insets were applied. */
public class InitialPadding {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public InitialPadding(int start, int top, int end, int bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }
}
