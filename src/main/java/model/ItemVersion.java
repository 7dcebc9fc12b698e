package model;

/**
 * The version part of an app.sync.keys.ItemKey; equal when the values are equal.
 */
public final class ItemVersion {
    public final int value;

    public ItemVersion(int value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ItemVersion && ((ItemVersion) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
