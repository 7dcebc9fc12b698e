/*
 * Retrieves a password credential behind a user check. Once preconditions pass, it starts the
 * check activity with request code 200. On RESULT_OK it hands a copy of its launching intent to
 * the password provider and executes the returned task. It also shows its own layout from
 * onCreate, and onDestroy cancels the task and drops the callback's activity reference.
 */
package com.miui.passwords.credential.provider.password.activity;

import autofill2.AutofillHelper2;

import errors.GetCredentialError;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miui.credential.RecordType;
import com.miui.passwords.R;

import passwords.CredentialResultCallback;

import app.credential.task.CredentialPreconditionActivity;

import app.sync.SimpleFutureTask;

import app.credential.task.PasswordController;

import app.sync.Utils;

public class PasswordCredentialGetActivity extends CredentialPreconditionActivity {
    public SimpleFutureTask authTask;
    public CredentialResultCallback callback;

    @Override
    public final int getCredentialType() {
        return 2;
    }

    @Override
    public final void onPreconditionsPassed() {
        AutofillHelper2.logDebugUnconditional(tag, "onPassPreconditionCheck>>>");
        // Code 200 keeps this flow's result distinct from the create activity's code 100; each
        // activity acts only on its own code.
        Intent intent1 = new Intent(this, PasswordCredentialFingerprintAuthActivity.class);
        intent1.putExtra("check_auth", true);
        Utils.startActivityForResultSafely(this, intent1, 200);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                // Prevents a second request task from starting if the result arrives again while
                // one task is already held.
                if (authTask != null) {
                    return;
                }
                Intent intent = (Intent) getIntent().clone();
                callback = new CredentialResultCallback(this);
                authTask = PasswordController.getInstance().getProvider(RecordType.PASSWORD)
                        .startCredentialRequest(intent, callback);
                if (authTask != null) {
                    authTask.execute();
                }
            } else {
                // Anything other than RESULT_OK, such as the user backing out of the check,
                // finishes with a GetCredentialError.
                finishWithError(new GetCredentialError("user authentication exception", 0));
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_get_credential);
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
