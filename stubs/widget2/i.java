// Stand-in for the AndroidX menu builder under an obfuscated name (widget2.i; members as the app's code calls them).
package widget2;

import android.content.Context;

import java.util.ArrayList;

import menu.MenuBuilder;
import menu.MenuItemModel;

/** A menu whose items are j_2 items; e is its item list and h() its visible items. */
public class i extends MenuBuilder {
    /** All items in order (the same list as items). */
    public final ArrayList<MenuItemModel> e;

    public i(Context context) {
        super(context);
        this.e = items;
    }

    @Override
    public MenuItemModel createItem(int groupId, int itemId, int order, CharSequence title) {
        return new j_2(this, groupId, itemId, order, title);
    }

    /** The visible items in order. */
    public ArrayList<MenuItemModel> h() {
        return getVisibleItems();
    }
}
