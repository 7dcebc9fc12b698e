// Stand-in for the maker's UI library: width spec of a panel.
package miuix.appcompat.app;

/**
 * How a panel's width is chosen: a landscape, b free-form, c reduced, d small window, e the
 * window width in dp, f the free width, g debug logging.
 */
public class y_2 {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public int e;
    public int f;
    public boolean g;

    @Override
    public String toString() {
        return "PanelWidthSpec{a=" + a + ", b=" + b + ", c=" + c + ", d=" + d + ", e=" + e + ", f=" + f + "}";
    }
}
