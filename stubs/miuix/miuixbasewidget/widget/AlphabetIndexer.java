// Stand-in for the maker's UI library: alphabet indexer.
package miuix.miuixbasewidget.widget;

/**
 * Alphabet index bar.
 */
public class AlphabetIndexer extends android.widget.LinearLayout {
}
