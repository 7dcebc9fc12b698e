package pwdlist;

import app.credentialtype.PasswordRecord;
import app.list.ListItemKey;

/**
 * One saved password of the authenticator's password picker.
 */
public class PasswordEntryItem extends ListItemKey {
    public final PasswordRecord info;

    public PasswordEntryItem(int position, int viewType, int groupId, PasswordRecord info) {
        super(position, viewType, groupId);
        this.info = info;
    }
}
