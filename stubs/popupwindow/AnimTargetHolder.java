// Stand-in for a UI library popup fade target (invented name AnimTargetHolder; members as the app's code calls them).
package popupwindow;

import android.view.View;

import miuix.animation.property.FloatProperty;

/** The animation target that fades a popup's frame; gravity is the corner it shrinks toward. */
public class AnimTargetHolder {
    /** The fade value of a holder, applied to its view's alpha. */
    public static final FloatProperty<AnimTargetHolder> FADE_PROPERTY = new FloatProperty<AnimTargetHolder>("fade") {
        @Override
        public float getValue(AnimTargetHolder target) {
            return target.fade;
        }

        @Override
        public void setValue(AnimTargetHolder target, float value) {
            target.fade = value;
            if (target.view != null) {
                target.view.setAlpha(value);
            }
        }
    };

    public final View view;
    public int gravity;
    public float fade = 1.0f;

    public AnimTargetHolder(View view) {
        this.view = view;
    }
}
