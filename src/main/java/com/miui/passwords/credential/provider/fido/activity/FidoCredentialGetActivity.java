/*
 * Requests an existing FIDO credential once preconditions pass. It first stamps the credential's
 * lastUsedTime through the content resolver. It then hands a copy of the launching intent to the
 * FIDO provider and runs the returned task. The task and callback lifecycle mirrors the create
 * activity: onDestroy cancels the task and clears the callback's activity reference.
 */
package com.miui.passwords.credential.provider.fido.activity;

import autofill2.AutofillHelper2;

import app.logging.PasswordsUtils;

import android.content.ContentValues;
import android.content.Intent;
import android.text.TextUtils;

import com.miui.credential.RecordType;
import com.miui.passwords.PasswordsApp;

import passwords.CredentialResultCallback;

import app.fido.FidoCredentialRecordDbHelper;

import app.credential.task.CredentialPreconditionActivity;

import app.sync.SimpleFutureTask;

import app.credential.task.PasswordController;

import app.autofill.privacy.FidoCredentialSummaryColumns;

public class FidoCredentialGetActivity extends CredentialPreconditionActivity {
    public SimpleFutureTask authTask;
    public CredentialResultCallback callback;

    @Override
    public final int getCredentialType() {
        return 2;
    }

    @Override
    public final void onPreconditionsPassed() {
        AutofillHelper2.logDebugUnconditional(tag, "onPassPreconditionCheck>>>");
        if (authTask != null) {
            return;
        }
        Intent intent = (Intent) getIntent().clone();
        // 更新凭证最近使用时间
        String credentialId = intent.getStringExtra("uniqueId");
        // 仅读取静态字段，值未使用
        int rows = FidoCredentialRecordDbHelper.NONE;
        // With no uniqueId extra, the timestamp update is skipped and only an error is logged; the
        // credential request still goes ahead.
        if (TextUtils.isEmpty(credentialId)) {
            PasswordsUtils.logError("FidoCredentialRecordDBHelper",
                    "updateLastUsedTimeByCredentialId --> credentialId is null");
        } else {
            String[] whereArgs = {credentialId};
            ContentValues rowToUpdate = new ContentValues();
            rowToUpdate.put("lastUsedTime", System.currentTimeMillis());
            // Sets lastUsedTime to the current epoch milliseconds on every summary row whose
            // credentialId equals the extra. The returned row count is only logged, so zero
            // matching rows is not treated as an error.
            int rows1 = PasswordsApp.e.getContentResolver().update(FidoCredentialSummaryColumns.CONTENT_URI,
                    rowToUpdate, "credentialId =? ", whereArgs);
            PasswordsUtils.logDebug("FidoCredentialRecordDBHelper",
                    "updateLastUsedTimeByCredentialId, rows = " + rows1 + "  credential id = " + credentialId);
        }

        // ContentResolver.update is synchronous, so the timestamp write above has completed before
        // the provider task is created.
        callback = new CredentialResultCallback(this);
        authTask = PasswordController.getInstance().getProvider(RecordType.FIDO)
                            .startCredentialRequest(intent, callback);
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
