// Stand-in for the maker's UI library: arrow popup view.
package miuix.popupwidget.internal.widget;

/**
 * Popup view with an arrow.
 */
public class ArrowPopupView extends android.widget.FrameLayout {
}
