package pwdlist;

import app.credentialtype.PasswordRecord;
import app.list.ListItemKey;

/**
 * One saved password of the account list.
 */
public final class PasswordItem extends ListItemKey {
    public final PasswordRecord info;

    public PasswordItem(int position, int viewType, int groupId, PasswordRecord info) {
        super(position, viewType, groupId);
        this.info = info;
    }
}
