/*
 * Puts a SecuritySettingFragment into the window's content view under the tag
 * "PasswordSettingActivity", the same tag the password settings screen uses. A new fragment is
 * created when the lookup by that tag returns null.
 */
package com.miui.passwords.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.ui.PasswordBaseActivity;

import app.main.SecuritySettingFragment;

public class SecuritySettingActivity extends PasswordBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SecuritySettingFragment fragment = (SecuritySettingFragment) getSupportFragmentManager().C(
              "PasswordSettingActivity"
        );
        if (fragment == null) {
            fragment = new SecuritySettingFragment();
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord ac = new BackStackRecord(supportFragmentManager);
        // The tag must match the lookup tag above; both strings have to change together.
        ac.k(android.R.id.content, fragment, "PasswordSettingActivity");
        ac.e(false);
    }
}
