/*
 * Runs the inherited password check and, on success, sets RESULT_OK so that the create and get
 * activities that start it for a result continue their flow.
 */
package com.miui.passwords.credential.provider.password.activity;

import autofill2.AutofillHelper2;

import android.app.Activity;

import passwordcheck.CheckPasswordActivity;

public class PasswordCredentialFingerprintAuthActivity extends CheckPasswordActivity {

    @Override
    public final void onAuthSuccess() {
        AutofillHelper2.logDebug("BaseCheckPasswordActivity_TAG", "auth  Success this:" + this);
        setResult(Activity.RESULT_OK);
    }
}
