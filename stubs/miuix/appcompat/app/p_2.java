// Stand-in for the maker's UI library: alert dialog base.
package miuix.appcompat.app;

/**
 * Dialog with title, message, buttons and list items.
 */
public class p_2 extends android.app.Dialog {
}
