// Stand-in for AndroidX ConstraintSet.Constraint (invented name app.constraint.helper.ConstraintSetEntry).
package app.constraint.helper;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** The constraints of one view in a constraint set, read from its XML tags. */
public class ConstraintSetEntry {
    /** One group of attributes (Layout, PropertySet, Transform, Motion): name to raw value. */
    public static class Part {
        public final LinkedHashMap<String, String> values = new LinkedHashMap<>();

        /** Reads every attribute of the tag. */
        public void load(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }

    /** Layout attributes; a guideline or a barrier is marked here. */
    public static class Layout extends Part {
        public boolean guideline;
        /** 1 for a barrier; -1 otherwise. */
        public int barrierType = -1;
    }

    /** The view id (-1 when the tag has none). */
    public int id = -1;
    /** Whether the entry overrides (rather than replaces) the view's constraints. */
    public boolean override;
    public final Part motion = new Part();
    public final Layout layout = new Layout();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    /** Custom attributes by name. */
    public final HashMap<String, Object> customAttributes = new HashMap<>();
}
