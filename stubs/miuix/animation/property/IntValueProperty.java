// Stand-in for the maker's UI library: animation property with integer values.
package miuix.animation.property;

/**
 * A property whose values are integers; the float accessors round to and from them.
 */
public abstract class IntValueProperty<T> extends FloatProperty<T> {
    public IntValueProperty(String name) {
        super(name);
    }

    public abstract int getIntValue(T target);

    public abstract void setIntValue(T target, int value);

    @Override
    public float getValue(T target) {
        return getIntValue(target);
    }

    @Override
    public void setValue(T target, float value) {
        setIntValue(target, Math.round(value));
    }
}
