package app.passwords.items;

import app.credentialtype.PasswordRecord;

/**
 * One saved password of the authenticator's password picker, shown as a password row (view type
 * 2, group 1).
 */
public final class RecordItem extends pwdlist.PasswordEntryItem {
    public RecordItem(int position, PasswordRecord record) {
        super(position, 2, 1, record);
    }
}
