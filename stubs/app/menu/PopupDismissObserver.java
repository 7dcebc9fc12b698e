// Stand-in for a UI library popup dismiss observer (invented name PopupDismissObserver; members as the app's code calls them).
package app.menu;

/** Told when its popup was dismissed. */
public interface PopupDismissObserver {
    void onPopupDismissed();
}
