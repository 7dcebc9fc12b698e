/*
 * Scans QR codes with a camera barcode view and can also take an image picked from storage. Both
 * camera results and picked images go to QrCodeResultHandler instances. A ScanSession is created
 * in onCreate, stored on the PasswordController singleton, paused and resumed with the activity,
 * and torn down and set to null in onDestroy. The lifecycle methods between onCreate and onDestroy
 * assume it is set. handleScanResult returns non-empty text as the "result" extra with RESULT_OK;
 * empty text shows a toast and returns 0.
 */
package com.miui.passwords.ui.activity;

import secureservice.PwdLeakManager;

import scan.ScanSession;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.M_2;
import androidx.lifecycle.y_2;

import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.miui.passwords.PasswordsApp;
import com.miui.passwords.R;

import app.ui.QrCodeResultHandler;

import app.credential.task.PasswordController;

import observer.ModeObserver;

import miuix.appcompat.app.r_2;

public class QrCodeScanActivity extends r_2 {
    public static final int DEFAULT_RESULT = 0;
    public DecoratedBarcodeView barcodeView;
    public Button flashButton;
    /**
     * Starts at FALSE. Each flash tap flips it, and the ModeObserver registered in onCreate
     * watches it.
     */
    public final y_2 torchState = new y_2(Boolean.FALSE);
    public final QrCodeResultHandler scanCallback = new QrCodeResultHandler(this);
    public final ActivityResultLauncher pickImageLauncher;

    /**
     * The image-pick launcher is registered in the constructor, as the Activity Result API
     * requires registration before the activity starts. The key takes the next local request
     * number, for example "activity_rq#0".
     */
    public QrCodeScanActivity() {
        M_2 contract = new M_2(2);
        QrCodeResultHandler qrCodeResultHandler = new QrCodeResultHandler(this);
        String key = "activity_rq#" + mNextLocalRequestCode.getAndIncrement();
        this.pickImageLauncher = mActivityResultRegistry.register(key, this, contract, qrCodeResultHandler);
    }

    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.flash) {
            y_2 liveData = this.torchState;
            Object obj = liveData.e;
            // Stores the negation of the current value: FALSE becomes TRUE, and the next tap turns
            // it back to FALSE.
            liveData.h(!((Boolean) (obj == y_2.j ? null : obj)));
        } else if (id == R.id.scan_area) {
            // 空操作
        } else if (id == R.id.select_image) {
            // GET_CONTENT limited to image MIME types; the pick result goes to the handler
            // registered in the constructor.
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            this.pickImageLauncher.launch(intent);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        this.barcodeView = (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        this.flashButton = (Button) findViewById(R.id.flash);
        // The flash button is hidden (8 is View.GONE) on devices without a camera flash.
        if (!PasswordsApp.sInstance.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            this.flashButton.setVisibility(8);
        }
        ModeObserver stateObserver = new ModeObserver(2, this);
        this.torchState.d(this, stateObserver);
        ScanSession scan = new ScanSession(this, barcodeView);
        // The session is published on the singleton before it is initialized, and the later
        // lifecycle methods read it from there.
        PasswordController.getInstance().scanSession = scan;
        ((ScanSession) PasswordController.getInstance().scanSession).initFromIntent(
              this.getIntent(),
              savedInstanceState
        );
        ScanSession activeScan = (ScanSession) PasswordController.getInstance().scanSession;
        // The prompt is turned off and its text emptied.
        activeScan.promptEnabled = false;
        activeScan.promptMessage = "";
        DecoratedBarcodeView decodedView = this.barcodeView;
        BarcodeView barcodeView = decodedView.a;
        PwdLeakManager callback = new PwdLeakManager(5, decodedView, this.scanCallback, false);
        barcodeView.E = 3;
        barcodeView.F = callback;
        barcodeView.h();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ScanSession activeScan = (ScanSession) PasswordController.getInstance().scanSession;
        // The session is marked destroyed and its timer and handler work stopped. It is then
        // removed from the singleton so it no longer refers to this activity.
        activeScan.destroyed = true;
        activeScan.timer.cancel();
        activeScan.handler.removeCallbacksAndMessages(null);
        PasswordController.getInstance().scanSession = null;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles keys first; only keys it leaves unhandled reach the default
        // handling.
        return this.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ScanSession activeScan = (ScanSession) PasswordController.getInstance().scanSession;
        activeScan.pause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ScanSession activeScan = (ScanSession) PasswordController.getInstance().scanSession;
        activeScan.resume();
    }

    public final void handleScanResult(String result) {
        // Covers both null and empty text: the user sees a toast, and the caller gets result code
        // 0 with no data.
        if (TextUtils.isEmpty(result)) {
            Context context = PasswordsApp.sInstance;
            Toast.makeText(context, context.getString(R.string.cannot_handle_webpage), Toast.LENGTH_SHORT).show();
            this.setResult(DEFAULT_RESULT);
            this.finish();
            return;
        }
        ((ScanSession) PasswordController.getInstance().scanSession).pause();
        Intent intent = new Intent();
        intent.putExtra("result", result);
        this.setResult(RESULT_OK, intent);
        this.finish();
    }

}
