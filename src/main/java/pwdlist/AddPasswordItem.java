package pwdlist;

import app.list.ListItemKey;

/**
 * The row at the top of the account list that adds a new password instead of picking one.
 */
public final class AddPasswordItem extends ListItemKey {
    public AddPasswordItem(int position, int viewType, int groupId) {
        super(position, viewType, groupId);
    }
}
