package com.miui.passwords.credential.usermanage;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.registry.HandlerRegistry;

import testsupport.AppProcess;

/**
 * Job 40: the credential record detail screen. Nothing in the app starts it and the build it was
 * cleaned up from kept none of its content: it closes itself for an id without a registry entry
 * and throws for one with an entry.
 */
@RunWith(RobolectricTestRunner.class)
public class CredentialDetailManageTest {
    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void closesWithoutRecordAndThrowsWithOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CredentialDetailManageActivity.class)
                .putExtra("credential_record_id", "record-1");
        assertTrue(Robolectric.buildActivity(CredentialDetailManageActivity.class, intent).create().get().isFinishing());
        HandlerRegistry.getInstance().put("record-1", "com.example.shop");
        assertThrows(ClassCastException.class, () -> Robolectric.buildActivity(CredentialDetailManageActivity.class, intent).create());
    }
}
