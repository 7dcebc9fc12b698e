package menu;

/**
 * A menu item as the cascading popup hands it on; all behaviour is MenuItemModel's.
 */
public class PasswordJumpType extends MenuItemModel {

    public PasswordJumpType(MenuBuilder menu, int groupId, int itemId, int order, CharSequence title) {
        super(menu, groupId, itemId, order, title);
    }
}
