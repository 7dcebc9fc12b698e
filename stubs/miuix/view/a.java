// Stand-in for the maker's UI library: action mode animation listener.
package miuix.view;

/**
 * Told when an action mode view shows or hides.
 */
public interface a {
    /** The mode view became visible (true) or hidden. */
    void c(boolean visible);

    /** The show or hide animation ended. */
    default void d(boolean visible) {
    }

    /** Step of the show or hide animation. */
    default void g(float fraction, boolean entering) {
    }
}
