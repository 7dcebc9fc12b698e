// Stand-in for a UI library grouped menu adapter (invented name MenuGroupAdapter; members as the app's code calls them).
package menuadapter;

import java.util.ArrayList;
import java.util.HashMap;

import widget2.ItemAdapter;

/**
 * A menu list whose rows form groups: entries holds every row, groupEntries the rows per group
 * id, subAdapters a submenu adapter per item id, and checkedStates the check state per item id
 * (keyById) or per row position.
 */
public class MenuGroupAdapter extends ItemAdapter {
    public final ArrayList entries = new ArrayList();
    public final HashMap groupEntries = new HashMap();
    public final HashMap subAdapters = new HashMap();
    public final HashMap checkedStates = new HashMap();
    public boolean keyById;

    public MenuGroupAdapter() {
        this.items = entries;
    }
}
