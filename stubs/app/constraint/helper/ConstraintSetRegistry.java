// Stand-in for AndroidX ConstraintSet (invented name app.constraint.helper.ConstraintSetRegistry).
package app.constraint.helper;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** The constraint entries of one constraint set, by view id. */
public class ConstraintSetRegistry {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public final HashMap<Integer, ConstraintSetEntry> constraintSets = new HashMap<>();

    /**
     * An entry for a Constraint, ConstraintOverride, Guideline or Barrier tag: its id and, for a
     * full constraint, the tag's attributes as layout, property and transform values.
     */
    public static ConstraintSetEntry createEntry(Context context, AttributeSet attrs, boolean override) {
        ConstraintSetEntry entry = new ConstraintSetEntry();
        entry.override = override;
        entry.id = attrs.getAttributeResourceValue(ANDROID_NS, "id", -1);
        entry.layout.load(context, attrs);
        if (!override) {
            entry.propertySet.load(context, attrs);
            entry.transform.load(context, attrs);
            entry.motion.load(context, attrs);
        }
        return entry;
    }
}
