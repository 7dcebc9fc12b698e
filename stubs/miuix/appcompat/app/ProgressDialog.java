// Stand-in for the maker's UI library: progress dialog.
package miuix.appcompat.app;

/**
 * Dialog with a progress bar and a message.
 */
public class ProgressDialog extends AlertDialog {
}
