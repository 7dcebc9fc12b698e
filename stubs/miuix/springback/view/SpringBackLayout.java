// Stand-in for the maker's UI library: spring back layout.
package miuix.springback.view;

/**
 * Layout around a scrolling view; overscroll does nothing visible.
 */
public class SpringBackLayout extends android.widget.FrameLayout {
}
