// Stand-in for a UI library cascading menu entry (invented name CascadeItem; members as the app's code calls them).
package popup;

/** One open level of a cascading menu, with the menu task it belongs to. */
public class CascadeItem extends menu.CascadeItem {
    public final Object task;

    public CascadeItem(menu.CascadePopup popup, Object task) {
        super(popup);
        this.task = task;
    }
}
