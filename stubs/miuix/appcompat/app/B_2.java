// Stand-in for the maker's UI library: fragment delegate with action bar.
package miuix.appcompat.app;

/**
 * Action bar and action mode delegate of a fragment.
 */
public class B_2 {
}
