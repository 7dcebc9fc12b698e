// Stand-in for a UI library navigator host reference (invented name NavigatorHost; members as the app's code calls them).
package app.navhost;

/** Names the fragment whose navigator a page entry is created for. */
public class NavigatorHost {
    public androidx.fragment.app.s_2 owner;

    public NavigatorHost(androidx.fragment.app.s_2 owner) {
        this.owner = owner;
    }
}
