// Stand-in for the maker's UI library: nested header layout.
package miuix.nestedheader.widget;

/**
 * Layout with a header over scrolling content.
 */
public class NestedHeaderLayout extends android.widget.FrameLayout {
}
