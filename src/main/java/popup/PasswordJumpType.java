package popup;

import menu.MenuBuilder;
import menu.MenuItemModel;

/**
 * The item of a cascading popup being hovered; all behaviour is MenuItemModel's.
 */
public class PasswordJumpType extends MenuItemModel {

    public PasswordJumpType(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        super(menu, groupId, itemId, order, title);
    }
}
