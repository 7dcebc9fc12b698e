// Stand-in for the maker's UI library: item decoration base of card lists.
package u6;

/**
 * Item decoration with start and end insets.
 */
public abstract class DecorationBase extends androidx.recyclerview.widget.O_2 {
    public int startInset;
    public int endInset;
}
