// Stand-in for a UI library navigation contract (invented name PageHolder; members as the app's code calls them).
package page;

/** What a navigator currently shows: its current navigation target. */
public interface PageHolder {
}
