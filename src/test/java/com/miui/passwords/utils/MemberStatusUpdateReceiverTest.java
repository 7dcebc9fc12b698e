package com.miui.passwords.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.password.util.PasswordHelper;
import miui.accounts.ExtraAccountManager;

/** Job 39: the cloud service's member-level broadcast sets how long recently deleted items are kept. */
@RunWith(RobolectricTestRunner.class)
public class MemberStatusUpdateReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void end() {
        testsupport.AppProcess.end();
    }

    private void send(String action, String level) {
        Intent intent = new Intent(action).setPackage(app.getPackageName());
        if (level != null) {
            intent.putExtra("level", level);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void levelSetsRetentionDays() {
        SharedPreferences prefs = app.getSharedPreferences("password_common_file", 0);
        // No account: the level is dropped.
        send("com.miui.cloudservice.action.USER_LEVEL_DETAIL", "ThirdLevel");
        assertFalse(prefs.contains("expire_time"));
        assertEquals(30, PasswordHelper.getExpireDays());

        ExtraAccountManager.setXiaomiAccountForTest(app, "1001", null);
        String[] levels = {"ThirdLevel", "None", "SecondLevel", "ExtendFirstLevel", "FirstLevel", "Platinum"};
        int[] days = {180, 30, 90, 30, 60, 30};
        for (int i = 0; i < levels.length; i++) {
            send("com.miui.cloudservice.action.USER_LEVEL_DETAIL", levels[i]);
            assertEquals(levels[i], days[i], PasswordHelper.getExpireDays());
        }
        // A missing level and another action leave the stored days alone.
        send("com.miui.cloudservice.action.USER_LEVEL_DETAIL", "ThirdLevel");
        send("com.miui.cloudservice.action.USER_LEVEL_DETAIL", null);
        send("com.miui.cloudservice.action.OTHER", "None");
        assertEquals(180, PasswordHelper.getExpireDays());
    }
}
