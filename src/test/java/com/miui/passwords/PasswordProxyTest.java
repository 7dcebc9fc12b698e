package com.miui.passwords;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.OpenableColumns;

import app.password.util.PasswordHelper;
import app.shortcut.ShortcutTask;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import miui.cloud.os.SystemProperties;
import miui.os.Build;
import miuix.appcompat.app.p_2;
import testsupport.AppProcess;
import testsupport.Background;

/** Job 5: the proxy entry, and the shell app's APK handed to the installer through the install FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class PasswordProxyTest {
    @After
    public void tearDown() {
        System.clearProperty("passwords.product.dir");
        SystemProperties.set(Build.KEY_INTERNATIONAL, null);
        Build.reload();
        AppProcess.end();
    }

    @Test
    public void proxyWithoutTheShellApkInTheRomOnlyFinishes() {
        // No ROM here has /product/data-app/MiuiPassword/MiuiPassword.apk.
        PasswordProxyActivity proxy = Robolectric.buildActivity(PasswordProxyActivity.class,
                new Intent().putExtra("intent_source", "shortcut")).setup().get();
        assertTrue(proxy.isFinishing());
        assertNull(shadowOf(proxy).getNextStartedActivity());

        // The hand-off it makes when the shell app is installed but has no task: the main screen.
        PasswordHelper.openPasswordsMain(proxy, "shortcut");
        Intent main = shadowOf(proxy).getNextStartedActivity();
        assertEquals("com.miui.passwords.action.OPEN_PASSWORDS_MAIN", main.getAction());
        assertEquals("shortcut", main.getStringExtra("intent_source"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
        assertEquals(PasswordMainActivity.class.getName(),
                main.resolveActivity(proxy.getPackageManager()).getClassName());
    }

    @Test
    public void copiedShellApkOpensInTheInstallerThroughTheFileProvider() throws Exception {
        PasswordsApp app = PasswordsApp.instance;
        ShortcutTask failed = new ShortcutTask(0);
        failed.target = app;
        failed.onPostExecute(Boolean.FALSE);
        assertNull(shadowOf(app).getNextStartedActivity());

        File apk = new File(new File(app.getFilesDir(), "password_apk"), "password.apk");
        assertTrue(apk.getParentFile().mkdirs());
        byte[] bytes = "PK shell apk".getBytes(StandardCharsets.UTF_8);
        Files.write(apk.toPath(), bytes);
        ShortcutTask copied = new ShortcutTask(0);
        copied.target = app;
        copied.onPostExecute(Boolean.TRUE);

        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("content://com.miui.password.install.fileprovider/password_apk/password.apk", install.getData().toString());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION, install.getFlags());
        // What the installer sees of the granted URI.
        try (Cursor file = app.getContentResolver().query(install.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals("password.apk", file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void installOfferInstallsWithInstallAndClosesWithCancel() throws Exception {
        // A ROM with the shell APK (passwords.product.dir stands for /product); the shell app is not installed.
        File product = Files.createTempDirectory("product").toFile();
        File rom = new File(product, "data-app/MiuiPassword/MiuiPassword.apk");
        assertTrue(rom.getParentFile().mkdirs());
        Files.write(rom.toPath(), "PK shell apk".getBytes(StandardCharsets.UTF_8));
        System.setProperty("passwords.product.dir", product.getPath());
        Intent start = new Intent().putExtra("intent_source", "shortcut");

        PasswordProxyActivity closed = Robolectric.buildActivity(PasswordProxyActivity.class, start).setup().get();
        p_2 offer = (p_2) ShadowDialog.getLatestDialog();
        assertEquals("Install", offer.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", offer.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());

        // "Install" opens the shell app in the store (the stable build's way).
        PasswordProxyActivity proxy = Robolectric.buildActivity(PasswordProxyActivity.class, start).setup().get();
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Background.until("store opened", () -> shadowOf(proxy).peekNextStartedActivity() != null);
        assertEquals("mimarket://details?detailStyle=5&id=com.miui.password",
                shadowOf(proxy).getNextStartedActivity().getDataString());

        // An international build is not supported: the proxy finishes with no offer and starts nothing.
        SystemProperties.set(Build.KEY_INTERNATIONAL, "true");
        Build.reload();
        ShadowDialog.reset();
        PasswordProxyActivity international = Robolectric.buildActivity(PasswordProxyActivity.class, start).setup().get();
        assertTrue(international.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(international).getNextStartedActivity());
    }
}
