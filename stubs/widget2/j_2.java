// Stand-in for the AndroidX menu item implementation under an obfuscated name (widget2.j_2; members as the app's code calls them).
package widget2;

import menu.MenuBuilder;

/** A menu item of an i menu; a_2 is its item id. */
public class j_2 extends MenuItemImpl {
    public final int a_2;

    public j_2(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        super(menu, groupId, itemId, order, title);
        this.a_2 = itemId;
    }
}
