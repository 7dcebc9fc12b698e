// Stand-in for the maker's UI library: navigation panel view.
package miuix.navigator.navigation;

/**
 * Navigation panel view.
 */
public class c_2 extends android.widget.FrameLayout {
}
