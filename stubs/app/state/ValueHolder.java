// Stand-in for a UI library value holder (invented name ValueHolder; members as the app's code calls them).
package app.state;

/** Holds one value. */
public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
