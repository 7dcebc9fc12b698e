// Stand-in for the maker's UI library: action bar runnable holder.
package miuix.appcompat.internal.app.widget;

/**
 * Holds an action bar.
 */
public class l_2 {
}
