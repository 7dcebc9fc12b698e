// Stand-in for the maker's UI library: floating action button.
package miuix.miuixbasewidget.widget;

/**
 * Floating action button.
 */
public class FloatingActionButton extends android.widget.ImageView {
}
