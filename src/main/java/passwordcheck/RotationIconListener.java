/*
 * Rotation callback, registered only on tablets, that swaps the fingerprint button's side-sensor
 * icon to match the new display rotation, using the same mapping onCreate applies when the screen
 * first opens. It keeps a reference to the activity so it can look up the button on each change.
 */
package passwordcheck;

import autofill2.AutofillHelper2;

import android.widget.ImageView;

import com.miui.passwords.R;

import miui.cloud.view.RotationWatcherHolder;

public final class RotationIconListener implements RotationWatcherHolder.RotationWatcherListener {
    public final CheckPasswordActivity activity;

    public RotationIconListener(CheckPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Rotation 0 shows side_3, 1 side_1, 2 side_4 and 3 side_2; any other value leaves the current
     * icon in place.
     */
    public final void onRotationChanged(int rotation) {
        CheckPasswordActivity activity = this.activity;
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "rotation: " + rotation);
        if (rotation != 0) {
            if (rotation != 1) {
                if (rotation != 2) {
                    if (rotation == 3) {
                        ((ImageView) activity.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_2);
                    }
                } else {
                    ((ImageView) activity.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_4);
                }
            } else {
                ((ImageView) activity.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_1);
            }
        } else {
            ((ImageView) activity.findViewById(R.id.button_verify_by_fingerprint)).setImageResource(R.drawable.ic_password_verify_fingerprint_side_3);
        }
    }
}
