// Stand-in for the maker's UI library: nested scroll view.
package miuix.core.widget;

/**
 * A plain scroll view.
 */
public class NestedScrollView extends android.widget.ScrollView {
}
