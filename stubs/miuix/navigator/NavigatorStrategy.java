// Stand-in for the maker's UI library: navigator strategy.
package miuix.navigator;

/**
 * Navigation mode settings.
 */
public class NavigatorStrategy implements android.os.Parcelable {
}
