// Stand-in for a UI library animation property (invented name AnimProperty; members as the app's code calls them).
package anim;

import app.popup.PopupAnimHolder;

/**
 * A float property of the popup animation holder: kind 4 is the arrow rotation, kind 5 the corner
 * radius. Other targets keep their values in the base.
 */
public class AnimProperty extends animprops.AnimProperty {
    public AnimProperty(String name, int kind) {
        super(name, kind);
    }

    @Override
    public float getValue(Object target) {
        if (target instanceof PopupAnimHolder) {
            PopupAnimHolder holder = (PopupAnimHolder) target;
            return kind == 4 ? holder.startArrowRotation : holder.startCorner;
        }
        return super.getValue(target);
    }

    @Override
    public void setValue(Object target, float value) {
        if (target instanceof PopupAnimHolder) {
            PopupAnimHolder holder = (PopupAnimHolder) target;
            if (kind == 4) {
                holder.startArrowRotation = value;
            } else {
                holder.startCorner = value;
            }
            return;
        }
        super.setValue(target, value);
    }
}
