// Stand-in for the AndroidX menu presenter callback (invented name PresenterCallback; members as the app's code calls them).
package menu;

/** Told when a presented menu closes and when a submenu is about to open. */
public interface PresenterCallback {
    void onSceneChanged(LogFileFilter menu, boolean allMenusAreClosing);

    boolean onItemSelected(CachedPasskeyDelivery subMenu);
}
