// Stand-in for a UI library cascading menu entry (invented name CascadeItem; members as the app's code calls them).
package menu;

/** One open level of a cascading menu: the popup that shows it. */
public class CascadeItem {
    public CascadePopup popup;

    public CascadeItem(CascadePopup popup) {
        this.popup = popup;
    }
}
