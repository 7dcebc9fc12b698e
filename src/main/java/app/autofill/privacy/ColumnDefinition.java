package app.autofill.privacy;

/**
 * A column to add to a table on upgrade: its name and its SQL type with constraints, e.g.
 * "integer NOT NULL DEFAULT 0".
 */
public final class ColumnDefinition {
    public final String name;
    public final String type;

    public ColumnDefinition(String name, String type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String toString() {
        return this.name + " " + this.type;
    }
}
