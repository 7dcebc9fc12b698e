/*
 * Opens PasswordSettingActivity from the fragment's context and records a "setting" click. It is
 * attached to the settings icon that MainContainerFragment.V places in the action bar.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.stat.StatTrackerManager;

import com.miui.passwords.ui.activity.PasswordSettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final MainContainerFragment fragment;

    public SettingClickListener(MainContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Context context = fragment.M0();
        Intent intent = new Intent(context, PasswordSettingActivity.class);
        fragment.R0(intent);
        StatTrackerManager.getInstance().recordClick("MainContainerFragment", "setting", "1930.1.0.1.47143", null);
    }
}
