/*
 * Broadcast receiver that logs every delivery with its action and extras, or "null" for a missing
 * intent, and acts only on the cloud service's user-level-detail action. For that action it
 * requires an account from ExtraAccountManager, then passes the "level" string extra to
 * MemberLevelManager.
 */
package com.miui.passwords.utils;

import app.logging.PasswordsUtils;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import miui.accounts.ExtraAccountManager;

import app.credential4.MemberLevelManager;

public class MemberStatusUpdateReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        String memberUpDate = "receive member changed receiver!";
        PasswordsUtils.logDebugUpload("Member_MemberStatusUpdateReceiver", memberUpDate + (intent != null ? intent.getAction() + " : " + intent.getExtras() : "null"));
        // Calling equals on the constant keeps a null action from throwing.
        if (intent != null && "com.miui.cloudservice.action.USER_LEVEL_DETAIL".equals(intent.getAction())) {
            Account xiaomiAccount = ExtraAccountManager.getXiaomiAccount(context);
            if (xiaomiAccount == null) {
                PasswordsUtils.logErrorUpload("Member_MemberStatusUpdateReceiver", "receive member changed receiver , account is null ");
                return;
            }
            // The account is only checked for presence and is not passed on; the level string,
            // null if the extra is missing, goes to the manager unchanged.
            MemberLevelManager.getInstance(context).handleMemberLevelResult(intent.getStringExtra("level"));
        }
    }
}
