package com.miui.passwords.newautofill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.os.Looper;
import android.text.InputType;
import android.util.Base64;

import app.credentialtype.PasswordRecord;
import app.password.util.PasswordHelper;
import autofill2.PasswordSaveManager;
import miuix.appcompat.app.p_2;
import security.SecurityHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppProcess;
import testsupport.AutofillHost;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 24: autofill saves a new password, or replaces a changed one after the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class AutofillSaveTest {
    /** A small self-signed certificate, the page app's signature. */
    private static final String CERT = "MIIBdTCCARugAwIBAgIUNhtNmNPZyibwK/EECCgWiEhFs80wCgYIKoZIzj0EAwIwDzENMAsGA1UEAwwEc2hvcDAgFw0yNjEyMTUyMzMwMDFaGA8y"
            + "MTI2MTEyMTIzMzAwMVowDzENMAsGA1UEAwwEc2hvcDBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABODSn53/BxiuKf+GgxZZnzYTXNCnqwsi/9gIlQhqsGfHG9UH"
            + "d6OkrzC0aX8B5LXkrkY2dSM/4tiAVl/EOgFKdCCjUzBRMB0GA1UdDgQWBBTkKrr87emIMxIc0aU66KcP4MADIjAfBgNVHSMEGDAWgBTkKrr87emIMxIc0aU66KcP"
            + "4MADIjAPBgNVHRMBAf8EBTADAQH/MAoGCCqGSM49BAMCA0gAMEUCIA0Z+bgI8WWSnKwJdKDaSucL43h95BkbnPMQjhJcTtvJAiEA84fZalxGUme+EmUfhsQ0597c"
            + "eUlw3sY+dX76GjHxdoU=";
    private static final int TEXT = InputType.TYPE_CLASS_TEXT;
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    private MiuiAutofillService service;
    private Context context;

    @Before
    public void setUp() {
        TestKeyStore.install();
        Host.bindSecureService();
        context = RuntimeEnvironment.getApplication();
        for (String pkg : new String[] {"com.miui.password", "com.example.shop"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.signatures = new Signature[] {new Signature(Base64.decode(CERT, Base64.DEFAULT))};
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        service = Robolectric.setupService(MiuiAutofillService.class);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    @Test
    public void savesNewPasswordThenReplacesItWhenTheUserAgrees() throws Exception {
        assertTrue(submit("dave", "pw-1", null));
        List<PasswordRecord> rows = rows();
        assertEquals(1, rows.size());
        PasswordRecord saved = rows.get(0);
        assertEquals("com.example.shop", saved.packageName);
        assertEquals("dave", saved.userName);
        assertEquals(SecurityHelper.getSignatureSha256(context, "com.example.shop"), saved.signatures);
        assertEquals("pw-1", saved.decryptPassword());

        // The password changed: the app asks before it replaces the saved one.
        assertTrue(submit("dave", "pw-2", null));
        p_2 ask = (p_2) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("pw-1", rows().get(0).decryptPassword());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows = rows();
        assertEquals(1, rows.size());
        assertEquals("pw-2", rows.get(0).decryptPassword());
    }

    @Test
    public void leavesSamePasswordsForeignSignaturesAndUnclearPagesAlone() throws Exception {
        PasswordSaveManager.getInstance().saveRecord(context,
                PasswordHelper.createPasswordInfo("com.example.shop", null, null, "erin", "pw-1", null, "another-signer"));
        // Saved by an app with another signature: nothing is asked or changed.
        assertTrue(submit("erin", "pw-2", null));
        assertNull(ShadowDialog.getLatestDialog());
        // Two password fields that disagree: nothing is saved.
        assertTrue(submit("frank", "pw-1", "pw-9"));
        List<PasswordRecord> rows = rows();
        assertEquals(1, rows.size());
        assertEquals("pw-1", rows.get(0).decryptPassword());
        // The same password again: nothing is asked or added.
        assertTrue(submit("gina", "pw-3", null));
        assertTrue(submit("gina", "pw-3", "pw-3"));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, rows().size());
    }

    /** The user typed into the shop's login page and the system asks the service to save. */
    private boolean submit(String account, String password, String confirm) throws ReflectiveOperationException {
        AutofillHost page = new AutofillHost();
        page.edit("username", TEXT).setText(account);
        page.edit("password", PASSWORD).setText(password);
        if (confirm != null) {
            page.edit("password", PASSWORD).setText(confirm);
        }
        return page.save(service, "com.example.shop", "com.example.shop.Login");
    }

    private List<PasswordRecord> rows() {
        List<PasswordRecord> rows = new ArrayList<>();
        try (Cursor cursor = context.getContentResolver().query(PasswordRecord.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(PasswordRecord.fromCursor(cursor));
            }
        }
        return rows;
    }
}
