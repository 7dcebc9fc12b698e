// Stand-in for the maker's UI library: filter tab bar.
package miuix.miuixbasewidget.widget;

/**
 * Row of filter tabs.
 */
public class FilterSortView extends android.widget.LinearLayout {
}
