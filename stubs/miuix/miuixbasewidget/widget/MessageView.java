// Stand-in for the maker's UI library: message view.
package miuix.miuixbasewidget.widget;

/**
 * Shows a message with an optional close button.
 */
public class MessageView extends android.widget.LinearLayout {
}
