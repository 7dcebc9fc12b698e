// Stand-in for the UI library's navigation-bar component holder (invented name navigation.NavigationBarHolder).
package navigation;

/** Holds the navigation component a navigator host hands out. */
public class NavigationBarHolder {
    public final Object component;

    public NavigationBarHolder(Object component) {
        this.component = component;
    }
}
