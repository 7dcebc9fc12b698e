// Stand-in for the maker's UI library: default values of the card list.
package J6;

/**
 * Defaults of the card list.
 */
public final class Defaults {
    /** Default start inset. */
    public static final int VALUE = 0;

    private Defaults() {
    }
}
