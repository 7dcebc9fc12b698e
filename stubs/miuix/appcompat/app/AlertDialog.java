// Stand-in for the maker's UI library: alert dialog.
package miuix.appcompat.app;

/**
 * Alert dialog.
 */
public class AlertDialog extends p_2 {
}
