package com.miui.passwords.password.pwd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.async.TaskExecutors;
import com.miui.cloudservice.CloudService;
import miui.accounts.ExtraAccountManager;
import pdc.CloudServer;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.Host;

/** Job 33: a watermark push for the passwords space asks the sync framework for a forced sync. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Account account;
    private CloudService cloud;

    @Before
    public void signIn() {
        cloud = Host.installCloudService(new CloudServer());
        account = ExtraAccountManager.setXiaomiAccountForTest(app, "1001", null);
        cloud.setSyncOn("1001", true);
    }

    @After
    public void end() {
        AppProcess.end();
    }

    private void push(String action, String type, String name, String data) {
        Intent intent = new Intent(action).setClass(app, PushReceiver.class)
                .putExtra("pushType", type).putExtra("pushName", name).putExtra("pushData", data);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowContentResolver.Status status() {
        return ShadowContentResolver.getStatus(account, "miui.autofill", true);
    }

    @Test
    public void watermarkPushRequestsForcedSync() {
        push("com.xiaomi.push", "watermark", "brivator.kit.passwords.default.sync", "{\"watermark\":7}");
        Background.until("sync requested", () -> status().syncRequests == 1);
        Bundle extras = status().syncExtras;
        assertTrue(extras.getBoolean("force"));
        assertEquals("{\"watermark\":7}", extras.getString("pushData"));
    }

    @Test
    public void otherPushesOrSyncOffRequestNothing() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) TaskExecutors.getInstance().fixedPool;
        long tasks = pool.getTaskCount();
        push(null, "watermark", "brivator.kit.passwords.default.sync", "{}");
        push("com.xiaomi.push", "message", "brivator.kit.passwords.default.sync", "{}");
        push("com.xiaomi.push", "watermark", "brivator.kit.notes.default.sync", "{}");
        push("com.xiaomi.push", "watermark", "brivator.kit.passwords.default.sync", "");
        assertEquals(tasks, pool.getTaskCount());

        // With the key bag not imported the sync switch is off.
        cloud.setSyncOn("1001", false);
        push("com.xiaomi.push", "watermark", "brivator.kit.passwords.default.sync", "{}");
        Background.until("push handled", () -> pool.getCompletedTaskCount() == pool.getTaskCount());
        assertEquals(0, status().syncRequests);
    }
}
