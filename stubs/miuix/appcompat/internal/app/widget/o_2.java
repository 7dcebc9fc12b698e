// Stand-in for the maker's UI library: action bar implementation.
package miuix.appcompat.internal.app.widget;

/**
 * Action bar implementation.
 */
public class o_2 extends miuix.appcompat.app.c_2 {
}
