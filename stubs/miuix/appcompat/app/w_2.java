// Stand-in for the maker's UI library: width spec of a bottom sheet layout.
package miuix.appcompat.app;

/**
 * Panel widths of a bottom sheet layout: a the limited width, b the width in landscape-like
 * windows, e the width for small windows (pixels).
 */
public class w_2 {
    public int a;
    public int b;
    public int e;
}
