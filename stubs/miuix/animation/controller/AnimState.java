// Stand-in for the maker's UI library: a set of target values for an animation.
package miuix.animation.controller;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named target state: property (a FloatProperty or a value name) to end value.
 */
public class AnimState {
    public final Object tag;
    public final Map<Object, Double> values = new LinkedHashMap<>();

    public AnimState() {
        this(null);
    }

    public AnimState(Object tag) {
        this.tag = tag;
    }

    public AnimState add(Object property, double value) {
        values.put(property, value);
        return this;
    }

    public AnimState add(Object property, float value) {
        return add(property, (double) value);
    }

    public AnimState add(Object property, int value) {
        return add(property, (double) value);
    }
}
