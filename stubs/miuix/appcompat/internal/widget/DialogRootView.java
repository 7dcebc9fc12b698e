// Stand-in for the maker's UI library: dialog root view.
package miuix.appcompat.internal.widget;

/**
 * Root view of a dialog.
 */
public class DialogRootView extends android.widget.FrameLayout {
}
