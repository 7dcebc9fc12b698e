// Stand-in for the maker's UI library: action sheet root view.
package miuix.internal.widget;

/**
 * Root view of an action sheet.
 */
public class ActionSheetRootView extends android.widget.FrameLayout {
}
