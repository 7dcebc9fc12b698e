// Stand-in for the maker's UI library: animation property read and written as a float.
package miuix.animation.property;

/**
 * A named float value of an animation target, read and written through getValue/setValue.
 */
public abstract class FloatProperty<T> {
    public final String mPropertyName;

    public FloatProperty(String name) {
        this.mPropertyName = name;
    }

    public String getName() {
        return mPropertyName;
    }

    public abstract float getValue(T target);

    public abstract void setValue(T target, float value);

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{name='" + mPropertyName + "'}";
    }
}
