// Stand-in for the maker's UI library: animation property that keeps its own value.
package miuix.animation.property;

/**
 * A float property that holds the value itself, so any target can animate it by name.
 */
public class ValueProperty extends FloatProperty<Object> {
    private float value;

    public ValueProperty(String name) {
        super(name);
    }

    public ValueProperty(String name, float initialValue) {
        super(name);
        this.value = initialValue;
    }

    @Override
    public float getValue(Object target) {
        return value;
    }

    @Override
    public void setValue(Object target, float value) {
        this.value = value;
    }
}
