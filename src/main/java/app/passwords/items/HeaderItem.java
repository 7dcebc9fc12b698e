package app.passwords.items;

/**
 * The first row of the authenticator's password picker (position 0): the row that adds a new
 * password instead of picking one.
 */
public final class HeaderItem extends pwdlist.AddOtherItem {
    public HeaderItem(int position, int viewType, int groupId) {
        super(position, viewType, groupId);
    }
}
