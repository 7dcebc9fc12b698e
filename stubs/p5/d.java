// Stand-in for the maker's UI library: search query listener of the action bar.
package p5;

/**
 * Told when the search query typed into the action bar changes.
 */
public interface d {
    void b(CharSequence query);
}
