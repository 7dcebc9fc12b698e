// Stand-in for a UI library animation property (invented name AnimProperty; members as the app's code calls them).
package animprops;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import miuix.animation.property.FloatProperty;

/** A named float animation property; values are kept per target. */
public class AnimProperty extends FloatProperty<Object> {
    public final int kind;
    private final Map<Object, Float> values = Collections.synchronizedMap(new WeakHashMap<>());

    public AnimProperty(String name, int kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public float getValue(Object target) {
        Float value = values.get(target);
        return value == null ? 0f : value;
    }

    @Override
    public void setValue(Object target, float value) {
        values.put(target, value);
    }
}
