// Stand-in for the maker's UI library: view of an action mode.
package miuix.appcompat.internal.app.widget;

/**
 * A view that shows an action mode and tells listeners when it shows or hides.
 */
public interface B_2 {
    /** Adds a listener told when the mode view shows or hides. */
    void b(miuix.view.a listener);
}
