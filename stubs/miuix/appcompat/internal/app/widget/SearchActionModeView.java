// Stand-in for the maker's UI library: search action mode view.
package miuix.appcompat.internal.app.widget;

/**
 * Search bar shown for a search action mode.
 */
public class SearchActionModeView extends android.widget.FrameLayout {
}
