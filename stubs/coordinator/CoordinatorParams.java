// Stand-in for AndroidX CoordinatorLayout.LayoutParams (invented name coordinator.CoordinatorParams).
package coordinator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

import layout.ChildLayoutParams;

/**
 * Layout params of a coordinator's child. A {@code layout_behavior} attribute (a class name,
 * relative names taken from the app's package) is instantiated through its
 * (Context, AttributeSet) constructor.
 */
public class CoordinatorParams extends ChildLayoutParams {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    public CoordinatorParams(int width, int height) {
        super(width, height);
    }

    public CoordinatorParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        String name = attrs == null ? null : attrs.getAttributeValue(APP_NS, "layout_behavior");
        if (name != null && !name.isEmpty()) {
            if (name.startsWith("@")) {
                int id = attrs.getAttributeResourceValue(APP_NS, "layout_behavior", 0);
                name = id != 0 ? context.getString(id) : null;
            }
            if (name != null) {
                setBehavior(parseBehavior(context, attrs, name));
            }
        }
    }

    public CoordinatorParams(ViewGroup.LayoutParams source) {
        super(source);
        if (source instanceof ChildLayoutParams) {
            this.behavior = ((ChildLayoutParams) source).behavior;
        }
    }

    /** Attaches the behaviour (null detaches the current one). */
    public void setBehavior(LayoutBehavior newBehavior) {
        LayoutBehavior old = this.behavior;
        if (old == newBehavior) {
            return;
        }
        if (old != null) {
            old.onDetachedFromLayoutParams();
        }
        this.behavior = newBehavior;
        if (newBehavior != null) {
            newBehavior.onAttachedToLayoutParams(this);
        }
    }

    private static LayoutBehavior parseBehavior(Context context, AttributeSet attrs, String name) {
        String className = name.startsWith(".") ? context.getPackageName() + name
                : name.indexOf('.') >= 0 ? name : context.getPackageName() + "." + name;
        try {
            Class<?> type = Class.forName(className, false, context.getClassLoader());
            Constructor<?> constructor = type.getConstructor(Context.class, AttributeSet.class);
            return (LayoutBehavior) constructor.newInstance(context, attrs);
        } catch (Exception e) {
            throw new RuntimeException("Could not inflate Behavior subclass " + className, e);
        }
    }
}
