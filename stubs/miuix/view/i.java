// Stand-in for the maker's UI library: blur and background state listener.
package miuix.view;

/**
 * Asked for blur state and told to switch a background between transparent and opaque.
 */
public interface i {
    /** The blur state to use (brighter or not), or null. */
    Object a(boolean brighter);

    /** True when the content behind is light. */
    boolean e();

    /** Told of blur progress. */
    void f(boolean progress);

    /** Switches the background to transparent (true) or back. */
    void i(boolean transparent);

    /** Extra inset for the blurred area. */
    default int k() {
        return 0;
    }
}
