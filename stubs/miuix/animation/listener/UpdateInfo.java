// Stand-in for the maker's UI library: one property's value in an animation update.
package miuix.animation.listener;

import java.util.Collection;

import miuix.animation.property.FloatProperty;

/**
 * The current value of one animated property, as handed to TransitionListener.onUpdate.
 */
public class UpdateInfo {
    public final FloatProperty property;
    public double value;

    public UpdateInfo(FloatProperty property, double value) {
        this.property = property;
        this.value = value;
    }

    public float getFloatValue() {
        return (float) value;
    }

    public int getIntValue() {
        return (int) Math.round(value);
    }

    /** The entry for property, or null. */
    public static UpdateInfo findBy(Collection<UpdateInfo> list, FloatProperty property) {
        for (UpdateInfo info : list) {
            if (info.property == property) {
                return info;
            }
        }
        return null;
    }

    /** The entry whose property has this name, or null. */
    public static UpdateInfo findByName(Collection<UpdateInfo> list, String name) {
        for (UpdateInfo info : list) {
            if (info.property != null && info.property.getName().equals(name)) {
                return info;
            }
        }
        return null;
    }
}
