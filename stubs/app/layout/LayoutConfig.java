// Stand-in for a UI library layout configuration (invented name LayoutConfig; members as the app's code calls them).
package app.layout;

/** Plain holder of layout values; SecurityHelper fills it. */
public final class LayoutConfig {
    public int mode;
    public int columns;
    public int rows;
    public int gap;
    public boolean enabled;
    public int flags;
    public int[] sizes;
    public int[] offsets;
    public int duration;
}
