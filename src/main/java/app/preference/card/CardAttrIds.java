package app.preference.card;

/**
 * The attributes a card preference reads from XML, in index order: 0 the text shown in the card,
 * 1 a hint. Sorted, as obtainStyledAttributes requires.
 */
public final class CardAttrIds {
    public static final int[] attrs = {android.R.attr.text, android.R.attr.hint};

    private CardAttrIds() {
    }
}
