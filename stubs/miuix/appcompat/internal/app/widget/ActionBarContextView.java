// Stand-in for the maker's UI library: action mode bar.
package miuix.appcompat.internal.app.widget;

/**
 * Bar shown for an action mode.
 */
public class ActionBarContextView extends android.widget.FrameLayout {
}
