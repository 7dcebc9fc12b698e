/*
 * Puts a PasswordSettingFragment into the window's content view under the tag
 * "PasswordSettingActivity". A new fragment is created when the lookup by that tag returns null.
 */
package com.miui.passwords.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import app.ui.PasswordBaseActivity;

import app.main.PasswordSettingFragment;

public class PasswordSettingActivity extends PasswordBaseActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PasswordSettingFragment fragment = (PasswordSettingFragment) getSupportFragmentManager().C("PasswordSettingActivity");
        if (fragment == null) {
            fragment = new PasswordSettingFragment();
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        BackStackRecord ac = new BackStackRecord(supportFragmentManager);
        // The tag used here must match the lookup tag above, or the lookup would miss the fragment
        // already added.
        ac.k(android.R.id.content, fragment, "PasswordSettingActivity");
        ac.e(false);
    }
}
