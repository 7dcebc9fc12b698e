/*
 * Reacts to account-change broadcasts by reading the account, an update type and an optional wipe
 * flag. For update types 1 and 2 only, it submits an AccountChangeTask to the SimpleFutureTask
 * executor, with a PasswordPreprocessor as the task's callback.
 */
package com.miui.passwords.password.sync.utils;

import app.async.SimpleFutureTask;

import app.logging.PasswordsUtils;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.password.detail.PasswordPreprocessor;
import app.credential.AccountChangeTask;

public class XiaomiAccountUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        PasswordsUtils.logDebug("SYNC_PASSWORDS_XiaomiAccountUpdateReceiver", "account changed , action = " + action);
        if ("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED_ASSIGN".equals(action)) {
            Account account = (Account) intent.getParcelableExtra("extra_account");
            // A missing type extra defaults to 0. The log line below labels 0 as TYPE_ADD, but the
            // type check further down starts no task for it.
            int type = intent.getIntExtra("extra_update_type", 0);
            Bundle bundle = (Bundle) intent.getParcelableExtra("extra_bundle");
            boolean wipeAll = false;
            // Without an extras bundle, the wipe flag stays false.
            if (bundle != null) {
                wipeAll = bundle.getBoolean("extra_wipe_data", false);
            }
            PasswordsUtils.logDebugUpload("SYNC_PASSWORDS_XiaomiAccountUpdateReceiver", "account changed ,  type = " + type + " , " + (type == 1 ? "TYPE_REMOVE" : "TYPE_ADD") + " , wipe all data = " + wipeAll);
            if (type == 1 || type == 2) {
                AccountChangeTask changeTask = new AccountChangeTask(context, type, account, wipeAll);
                PasswordPreprocessor preprocessor = new PasswordPreprocessor(2);
                SimpleFutureTask task = new SimpleFutureTask(changeTask);
                // The callback is assigned before submit, so the task already carries it when the
                // executor picks it up.
                task.callback = preprocessor;
                SimpleFutureTask.executor.submit(task);
            }
        }
    }
}
