// Stand-in for a UI library navigator's current target (invented name NavigationTarget; members as the app's code calls them).
package app.target;

/** What a navigator holds as its current target; the navigation list marks it. */
public interface NavigationTarget {
}
