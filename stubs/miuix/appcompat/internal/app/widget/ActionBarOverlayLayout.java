// Stand-in for the maker's UI library: action bar overlay layout.
package miuix.appcompat.internal.app.widget;

/**
 * Root layout of a page with an action bar.
 */
public class ActionBarOverlayLayout extends android.widget.FrameLayout {
}
