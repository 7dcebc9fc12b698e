// Stand-in for the maker's UI library: navigation layout.
package miuix.navigator;

/**
 * Layout with navigation, content and secondary panels.
 */
public class MiuixNavigationLayout extends android.widget.FrameLayout {
}
