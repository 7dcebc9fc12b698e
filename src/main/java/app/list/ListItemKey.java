/*
 * Base key for list items whose identity is the position alone, within one concrete subclass.
 * groupId and viewType appear in toString but are ignored by equals and hashCode, so keys with
 * equal positions match even when those differ.
 */
package app.list;

import java.util.Objects;

import text.StringUtils;

public abstract class ListItemKey {
    public final int position;
    public final int groupId;
    public final int viewType;
    public ListItemKey(int position, int viewType, int groupId) {
        this.position = position;
        this.groupId = groupId;
        this.viewType = viewType;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The exact-class check keeps keys of two different subclasses unequal even at the same
        // position.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ListItemKey entry = (ListItemKey) o;
        return this.position == entry.position;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.position);
    }

    @Override
    public String toString() {
        return StringUtils.appendValueAndClose(new StringBuilder().append(getClass().getSimpleName()).append("{position=").append(this.position).append(", groupId=").append(this.groupId).append(", viewType="), this.viewType, '}');
    }
}
