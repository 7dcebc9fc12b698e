// Stand-in for a UI library activity-wide holder (invented name ActivityHolder; members as the app's code calls them).
package ui;

import app.password.detail.PasswordPreprocessor;

/** Holds the preprocessor the app installs at start. */
public final class ActivityHolder {
    public static PasswordPreprocessor preprocessor;

    private ActivityHolder() {
    }
}
