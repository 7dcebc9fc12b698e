/*
 * Records one open and one close statistic per navigator pause and resume, using the activity's
 * isMigrateChecked flag to remember which was sent last.
 */
package passwords;

import app.navigator.NavigationCallbacks;

import app.stat.StatTrackerManager;

import com.miui.passwords.PasswordMainActivity;

public final class NavigatorListener implements NavigationCallbacks {

    public final PasswordMainActivity activity;

    public NavigatorListener(PasswordMainActivity passwordMainActivity) {
        this.activity = passwordMainActivity;
    }

    @Override
    public final void onPause() {
        PasswordMainActivity passwordMainActivity = this.activity;
        // The flag makes repeated pauses record "open" only once; the next resume records "close"
        // and resets it, so the events stay paired.
        if (!passwordMainActivity.isMigrateChecked) {
            StatTrackerManager.getInstance().recordClick("NavigatorMainActivity_Log", "open", "1930.18.1.1.49322", null);
            passwordMainActivity.isMigrateChecked = true;
        }
    }

    @Override
    public final void onResume() {
        PasswordMainActivity passwordMainActivity = this.activity;
        if (passwordMainActivity.isMigrateChecked) {
            StatTrackerManager.getInstance().recordClick("NavigatorMainActivity_Log", "close", "1930.18.1.1.49322", null);
            passwordMainActivity.isMigrateChecked = false;
        }
    }
}
