// Stand-in for a UI library popup owner (invented name AnchorHost; members as the app's code calls them).
package app.menu;

/** Owns the popup window that follows an anchor. */
public class AnchorHost {
    public popupwindow.AnchorPositioner positioner;
}
