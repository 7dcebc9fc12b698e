/*
 * Passes QR text to QrCodeScanActivity.handleScanResult from two sources: a live camera scan and
 * an image picked through an activity result. The camera path passes the scanner's text straight
 * on. The gallery path opens the returned URI, decodes it to an RGB_565 bitmap, builds a
 * thresholded binary image from its pixels and runs the barcode reader with UTF-8 and TRY_HARDER
 * hints. Failures on the gallery path become a null text, with three exceptions. A non-OK result
 * shows a toast, a missing intent shows a toast, and a missing URI returns silently.
 */
package app.ui;

import barcode.BarcodeReader;
import barcode.BinaryImage;
import barcode.DecodeHint;
import barcode.DecodeResult;
import barcode.PixelLuminanceSource;

import barcode.common.ThresholdBinarizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;
import com.miui.passwords.ui.activity.QrCodeScanActivity;

import app.credential.task.PasswordController;
import app.logging.PasswordsUtils;
import app.util.log.Logger2;

import scanner.ScanCallback;
import scanner.ScanResult;

import java.io.InputStream;
import java.util.EnumMap;

public final class QrCodeResultHandler implements ScanCallback, ActivityResultCallback {
    public final QrCodeScanActivity activity;

    public QrCodeResultHandler(QrCodeScanActivity qrCodeScanActivity) {
        this.activity = qrCodeScanActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = QrCodeScanActivity.DEFAULT_RESULT;
        QrCodeScanActivity qrCodeScanActivity = this.activity;
        qrCodeScanActivity.getClass();
        // -1 is Activity.RESULT_OK. A cancelled pick, for example, shows the failure toast and
        // passes nothing to the activity.
        if (activityResult.getResultCode() != -1) {
            Context context = PasswordsApp.e;
            Toast.makeText(context, context.getString(R.string.get_qrcode_from_gallery_fail), 0).show();
            return;
        }
        Intent intent = activityResult.getData();
        if (intent == null) {
            Context context2 = PasswordsApp.e;
            Toast.makeText(context2, context2.getString(R.string.get_qrcode_from_gallery_fail), 0).show();
            return;
        }
        Uri data = intent.getData();
        // An intent without a URI returns with neither a toast nor a call to handleScanResult.
        if (data == null) {
            return;
        }
        PasswordController.getInstance().getClass();
        Bitmap bitmap = null;
        // try-with-resources closes the stream even when decoding throws. An open or decode
        // failure is logged and leaves bitmap null.
        try (InputStream stream = PasswordsApp.e.getContentResolver().openInputStream(data)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // RGB_565 stores two bytes per pixel instead of four, which halves the decoded
            // bitmap's memory.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            PasswordsUtils.logError("QrCodeScanHelper_Log", "getBitmapFromUri failed: " + e);
        }
        DecodeResult decodeResult;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The array holds one int per pixel. A 1000 x 800 image needs 800,000 ints, about 3.2
            // MB, on top of the bitmap itself.
            int[] pixels = new int[width * height];
            // The stride equals the width because the array holds rows back to back with no
            // padding.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            PixelLuminanceSource luminanceSource = new PixelLuminanceSource(width, height, pixels);
            BinaryImage binaryImage = new BinaryImage(new ThresholdBinarizer(luminanceSource));
            // Hints are passed as an EnumMap keyed by DecodeHint.
            EnumMap<DecodeHint, Object> hints = new EnumMap<>(DecodeHint.class);
            hints.put(DecodeHint.CHARACTER_SET, "utf-8");
            hints.put(DecodeHint.TRY_HARDER, Boolean.TRUE);
            try {
                decodeResult = new BarcodeReader().decode(binaryImage, hints);
            } catch (Exception e) {
                // Any exception from the reader becomes a null result instead of propagating out
                // of the callback.
                decodeResult = null;
            }
        } else {
            decodeResult = null;
        }
        // No readable image or no code in it: the null text makes the activity show its toast.
        String text = decodeResult == null ? null : decodeResult.text;
        Logger2.d(3, null, "QrCodeScanActivity_Log", "checkResult: from gallery, result = " + text);
        qrCodeScanActivity.handleScanResult(text);
    }

    @Override // scanner.ScanCallback
    public void onScanResult(ScanResult scanResult) {
        int i = QrCodeScanActivity.DEFAULT_RESULT;
        QrCodeScanActivity qrCodeScanActivity = this.activity;
        qrCodeScanActivity.getClass();
        // The scanner has already decoded the code, so this path only logs the text and forwards
        // it.
        Logger2.d(3, null, "QrCodeScanActivity_Log", "checkResult: from scan, result = " + scanResult.result.text);
        qrCodeScanActivity.handleScanResult(scanResult.result.text);
    }
}
