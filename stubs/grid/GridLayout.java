// Stand-in for the UI library's column-grid description (invented name grid.GridLayout).
package grid;

/** A column grid: how many columns, how wide each is and the gap between them. */
public class GridLayout {
    public int columnCount;
    public float columnWidth;
    public float spacing;

    /** A fresh grid description. */
    public static GridLayout obtain() {
        return new GridLayout();
    }
}
