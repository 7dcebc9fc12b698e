package pwdlist;

import app.list.ListItemKey;

/**
 * The row at the top of the authenticator's password picker that adds a new password instead of picking one.
 */
public class AddOtherItem extends ListItemKey {
    public AddOtherItem(int position, int viewType, int groupId) {
        super(position, viewType, groupId);
    }
}
