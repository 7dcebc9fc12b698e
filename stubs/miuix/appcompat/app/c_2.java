// Stand-in for the maker's UI library: action bar.
package miuix.appcompat.app;

/**
 * Action bar.
 */
public abstract class c_2 extends k4.a {
}
