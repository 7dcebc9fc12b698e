// Stand-in for a UI library state holder (invented name ValueHolder; members as the app's code calls them).
package state;

/** Holds the source its values come from. */
public class ValueHolder {
    public ValueSource source;

    public ValueHolder(ValueSource source) {
        this.source = source;
    }
}
