/*
 * Starts creation of a FIDO credential once the inherited precondition checks pass. It hands a
 * copy of the launching intent to the FIDO provider and runs the task the provider returns.
 * Results come back through a callback that holds a reference to this activity, and onDestroy
 * cancels the task and clears that reference.
 */
package com.miui.passwords.credential.provider.fido.activity;

import autofill2.AutofillHelper2;

import android.content.Intent;

import com.miui.credential.RecordType;

import passwords.CredentialResultCallback;

import app.credential.task.CredentialPreconditionActivity;

import app.sync.SimpleFutureTask;

import app.credential.task.PasswordController;

public class FidoCredentialCreateActivity extends CredentialPreconditionActivity {
    public SimpleFutureTask authTask;
    public CredentialResultCallback callback;

    @Override
    public final int getCredentialType() {
        return 1;
    }

    @Override
    public final void onPreconditionsPassed() {
        AutofillHelper2.logDebugUnconditional(tag, "onPassPreconditionCheck>>>");
        // A non-null task means creation has already started, so a repeated precondition pass
        // cannot launch a second task.
        if (authTask != null) {
            return;
        }
        Intent intent = (Intent) getIntent().clone();
        callback = new CredentialResultCallback(this);
        authTask = PasswordController.getInstance().getProvider(RecordType.FIDO)
                            .startCredentialCreate(intent, callback);
        if (authTask != null) {
            authTask.execute();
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
