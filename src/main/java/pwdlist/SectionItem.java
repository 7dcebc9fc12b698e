package pwdlist;

import app.list.ListItemKey;

/**
 * A section title of the account list (recommended or other passwords). It belongs to no card
 * group.
 */
public final class SectionItem extends ListItemKey {
    public final int titleRes;

    public SectionItem(int position, int viewType, int titleRes) {
        super(position, viewType, Integer.MIN_VALUE);
        this.titleRes = titleRes;
    }
}
