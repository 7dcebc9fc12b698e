package model;

/**
 * One named part of an app.sync.keys.ItemKey; equal when the names are equal.
 */
public final class KeyComponent {
    public final String name;

    public KeyComponent(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyComponent && java.util.Objects.equals(((KeyComponent) o).name, name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
