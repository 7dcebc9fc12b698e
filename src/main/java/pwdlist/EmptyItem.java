package pwdlist;

import app.list.ListItemKey;

/**
 * The row under the add row of the authenticator's password picker; it shows the list's hint.
 */
public class EmptyItem extends ListItemKey {
    public EmptyItem(int position, int viewType, int groupId) {
        super(position, viewType, groupId);
    }
}
