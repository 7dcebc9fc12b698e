// Stand-in for the maker's UI library: recycler view.
package miuix.recyclerview.widget;

/**
 * A plain recycler view.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
}
