package app.passwords.items;

/**
 * The row between the header and the records of the authenticator's password picker (position 1,
 * view type 1). The adapter binds it as an EmptyItem with password_list_empty_tips, which is blank,
 * so it shows no text.
 */
public final class SpacerItem extends pwdlist.EmptyItem {
    public SpacerItem(int position, int viewType, int groupId) {
        super(position, viewType, groupId);
    }
}
