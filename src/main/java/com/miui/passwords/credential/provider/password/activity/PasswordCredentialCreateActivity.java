/*
 * Creates a password credential in two steps. After preconditions pass, it launches the check
 * activity for request code 100. Only when that activity returns RESULT_OK does it pass a copy of
 * its own launching intent to the password provider and run the returned task. Any other result
 * finishes with an error, and onDestroy cancels the task and clears the callback's activity
 * reference.
 */
package com.miui.passwords.credential.provider.password.activity;

import autofill2.AutofillHelper2;

import app.logging.PasswordsUtils;

import errors.AnchorProvider;

import text.StringUtils;

import android.app.Activity;
import android.content.Intent;

import com.miui.credential.RecordType;

import passwords.CredentialResultCallback;

import app.credential.task.CredentialPreconditionActivity;

import app.sync.SimpleFutureTask;

import app.credential.task.PasswordController;

import app.sync.Utils;

public class PasswordCredentialCreateActivity extends CredentialPreconditionActivity {
    public SimpleFutureTask authTask;
    public CredentialResultCallback callback;

    @Override
    public final int getCredentialType() {
        return 1;
    }

    @Override
    public final void onPreconditionsPassed() {
        AutofillHelper2.logDebugUnconditional(tag, "onPassPreconditionCheck>>>");

        Intent intent = new Intent(this, PasswordCredentialFingerprintAuthActivity.class);
        intent.putExtra("check_auth", true);
        Utils.startActivityForResultSafely(this, intent, 100);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        PasswordsUtils.logDebug(tag, StringUtils.concat(requestCode, resultCode, "onActivityResult: ", " "));
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes fall through untouched once the superclass has seen
        // them.
        if (requestCode == 100) {
            if (resultCode == Activity.RESULT_OK) {
                // Prevents a second creation task from starting if a result is delivered again
                // while one task is already held.
                if (authTask != null) {
                    return;
                }
                Intent intent = (Intent) getIntent().clone();
                callback = new CredentialResultCallback(this);
                authTask = PasswordController.getInstance().getProvider(RecordType.PASSWORD)
                        .startCredentialCreate(intent, callback);
                if (authTask != null) {
                    authTask.execute();
                }
            } else {
                // A result other than RESULT_OK, for example RESULT_CANCELED (0), ends the flow
                // with an error and creates nothing.
                finishWithError(new AnchorProvider("user authentication exception", 0));
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (authTask != null) {
            authTask.cancel(true);
            authTask = null;
        }
        if (callback != null) {
            callback.activityRef.clear();
            callback = null;
        }
    }
}
