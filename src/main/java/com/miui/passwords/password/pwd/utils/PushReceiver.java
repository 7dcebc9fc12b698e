/*
 * Filters push broadcasts and forwards only watermark pushes for one named sync channel that carry
 * non-empty data, passing the three push extras to PasswordHelper.runInBackground in a Bundle.
 */
package com.miui.passwords.password.pwd.utils;

import app.logging.PasswordsUtils;

import app.password.util.PasswordHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PasswordsUtils.logDebug("SYNC_PASSWORDS_PushReceiver", "PushReceiver onReceive ");
        // Broadcasts without an action are ignored before any extra is read.
        if (intent.getAction() == null) {
            return;
        }

        String type = intent.getStringExtra("pushType");
        String name = intent.getStringExtra("pushName");
        String data = intent.getStringExtra("pushData");

        // Both comparisons are null-safe, so a missing pushType or pushName simply fails the
        // match.
        if ("watermark".equals(type)
                && TextUtils.equals(name, "brivator.kit.passwords.default.sync")) {
            if (!TextUtils.isEmpty(data)) {
                PasswordsUtils.logDebug("SYNC_PASSWORDS_PushReceiver", "PushReceiver onReceive pushData: " + data);
                // The Bundle reuses the intent's own extra keys for type, name and data.
                Bundle bundleInfo = new Bundle();
                bundleInfo.putString("pushType", type);
                bundleInfo.putString("pushName", name);
                bundleInfo.putString("pushData", data);
                PasswordHelper.runInBackground(context, bundleInfo);
            }
        }
    }
}
