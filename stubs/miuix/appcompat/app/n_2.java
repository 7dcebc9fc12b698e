// Stand-in for the maker's UI library: dialog show animation listener.
package miuix.appcompat.app;

/**
 * Told when a dialog's show animation starts and ends.
 */
public interface n_2 {
    void onShowAnimStart();

    void onShowAnimComplete();
}
