package lookup;

/**
 * The key of a value in a ValueHost's registry; keys are equal when their names are.
 */
public final class ValueKey {
    public final String name;

    public ValueKey(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueKey && java.util.Objects.equals(((ValueKey) o).name, name);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(name);
    }

    @Override
    public String toString() {
        return "ValueKey(" + name + ")";
    }
}
