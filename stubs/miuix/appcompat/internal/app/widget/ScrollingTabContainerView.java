// Stand-in for the maker's UI library: tab container.
package miuix.appcompat.internal.app.widget;

/**
 * Scrolling row of tabs.
 */
public class ScrollingTabContainerView extends android.widget.HorizontalScrollView {
}
