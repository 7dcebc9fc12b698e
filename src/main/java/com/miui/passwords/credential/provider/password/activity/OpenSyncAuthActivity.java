/*
 * Runs the inherited password check and, once it succeeds, opens the sync settings screen using
 * this activity as the context.
 */
package com.miui.passwords.credential.provider.password.activity;

import autofill2.AutofillHelper2;

import passwordcheck.CheckPasswordActivity;

import app.sync.Utils;

public class OpenSyncAuthActivity extends CheckPasswordActivity {
    public static final int DEFAULT_REQUEST_CODE = 0;

    @Override
    public final void onAuthSuccess() {
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "auth  Success this:" + this);
        Utils.startSyncSettings(this);
    }
}
