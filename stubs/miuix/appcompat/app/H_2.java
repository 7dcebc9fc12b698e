// Stand-in for the maker's UI library: loading dialog.
package miuix.appcompat.app;

/**
 * Loading dialog with a spinner and a message.
 */
public class H_2 extends p_2 {
}
