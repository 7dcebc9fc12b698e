package com.miui.passwords.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.miui.passwords.PasswordMainActivity;
import com.miui.passwords.R;
import com.miui.passwords.info.TotpConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.autofill3.AddPasswordDialog;
import app.barcode.BarcodeResult;
import barcode.BarcodeFormat;
import miuix.appcompat.app.p_2;
import scanner.ScanResult;
import testsupport.AppProcess;
import testsupport.HomeScreen;
import testsupport.TestKeyStore;

/** Job 15: a one-time-code secret from a QR code, scanned live or read from a picked image. */
@RunWith(RobolectricTestRunner.class)
public class QrCodeScanTest {
    private static final String URI = "otpauth://totp/Shop:alice?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&issuer=Shop";

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    /** The home screen's Authenticator page, with "scan" picked in its add dialog. */
    private static PasswordMainActivity chooseScan() {
        // The device's permission manager answers the app's camera check.
        Robolectric.setupContentProvider(com.lbe.security.miui.PermissionManagerProvider.class, "com.lbe.security.miui.autostartmgr");
        PasswordMainActivity activity = HomeScreen.open();
        HomeScreen.tapCard(activity, R.id.authenticators);
        activity.findViewById(R.id.totp_add_button).performClick();
        HomeScreen.idle();
        ((p_2) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        HomeScreen.idle();
        return activity;
    }

    @Test
    public void scannedCodeOpensNewPasswordWithSecret() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        PasswordMainActivity activity = chooseScan();
        testsupport.Background.until("the camera check", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // No system scanner here, so the app's own scan screen opens.
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());

        QrCodeScanActivity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, scan.intent).setup().get();
        scanner.barcodeView.a.deliverResult(new ScanResult(new BarcodeResult(URI, null, BarcodeFormat.QR_CODE, null)));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(URI, result.getStringExtra("result"));

        // With no password yet, the new-password sheet opens carrying the scanned secret.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, result);
        HomeScreen.idle();
        TotpConfig config = ((AddPasswordDialog) activity.getCallback()).totpConfig;
        assertEquals("GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ|Shop|alice|HMACSHA1",
                config.secret + "|" + config.issuer + "|" + config.accountName + "|" + config.algorithm);
    }

    @Test
    public void withoutCameraPermissionLeadsToSettingsInsteadOfScanner() {
        PasswordMainActivity activity = chooseScan();
        testsupport.Background.until("the camera check", () -> ShadowDialog.getLatestDialog() instanceof p_2
                && ShadowDialog.getLatestDialog().isShowing());
        p_2 dialog = (p_2) ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // "Settings" opens the security center's permission editor for the app.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.miui.securitycenter|" + activity.getPackageName(), settings.getPackage() + "|" + settings.getStringExtra("extra_pkgname"));
    }

    /** A PNG file showing the text as a QR code, or a blank one for null. */
    private static Uri image(String text) throws Exception {
        BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), (text == null ? "blank" : "qr") + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Opens the scan screen, picks an image in the gallery (or cancels the pick) and returns the screen. */
    private static QrCodeScanActivity pick(int resultCode, Uri picked) {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), QrCodeScanActivity.class);
        QrCodeScanActivity scanner = Robolectric.buildActivity(QrCodeScanActivity.class, start).setup().get();
        scanner.findViewById(R.id.select_image).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        shadowOf(scanner).receiveResult(gallery.intent, resultCode, new Intent().setData(picked));
        HomeScreen.idle();
        return scanner;
    }

    @Test
    public void decodesPickedImage() throws Exception {
        QrCodeScanActivity scanner = pick(Activity.RESULT_OK, image(URI));
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(URI, shadowOf(scanner).getResultIntent().getStringExtra("result"));

        // An image without a code ends the screen with a message and no result.
        scanner = pick(Activity.RESULT_OK, image(null));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).getResultCode());
        assertEquals(scanner.getString(R.string.cannot_handle_webpage), ShadowToast.getTextOfLatestToast());

        // A cancelled pick keeps the screen open.
        scanner = pick(Activity.RESULT_CANCELED, null);
        assertFalse(scanner.isFinishing());
        assertEquals(scanner.getString(R.string.get_qrcode_from_gallery_fail), ShadowToast.getTextOfLatestToast());
    }
}
