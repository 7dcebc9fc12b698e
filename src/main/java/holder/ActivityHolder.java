package holder;

import android.app.Activity;

import app.password.detail.PasswordPreprocessor;

/**
 * Holds an activity for a dialog button that closes it, and the shared preprocessor the
 * application creates at start.
 */
public final class ActivityHolder {
    public static PasswordPreprocessor preprocessor;
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
