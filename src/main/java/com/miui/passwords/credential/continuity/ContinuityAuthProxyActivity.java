/*
 * Relays a credential request that arrives over a continuity channel from another device. It
 * rebuilds a framework GetCredentialRequest from JSON in the launch extras, shows a dialog naming
 * the requesting device, origin and caller, and sends the outcome back as a marshalled Bundle
 * packet on the shared HttpUtil.channel. onCreate reads the static HttpUtil.responseListener to
 * reject requests older than a minute. onCreate registers a receiver and binds a service, and
 * finish() always tries to undo both. finish() also sends a failure packet unless onActivityResult
 * already sent a success packet.
 */
package com.miui.passwords.credential.continuity;

import receiver.DebugModeReceiver;

import app.weltara.ServiceConnectionHandler;

import autofill2.AutofillHelper2;

import extras.PackageInfoFlags;

import app.passwords.DialogClickHandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.credentials.GetCredentialResponse;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.service.credentials.GetCredentialRequest;
import android.util.Log;

import androidx.fragment.app.h;

import com.miui.credential.RecordType;
import com.miui.passwords.credential.service.ContinuityAuthService;
import com.xiaomi.continuity.channel.Packet;

import listener.IntentClickListener;
import listener.ResponseListener;

import app.config.HttpUtil;

import app.feature.TaggedHandler;

import app.event.AppUtils;

import app.sync.FeatureSupport;

import app.wifi2.AnalyzerRepository;

import app.credential.task.PasswordController;

import java.util.ArrayList;

import miuix.appcompat.app.k_2;
import miuix.appcompat.app.p_2;

import org.json.JSONObject;

public class ContinuityAuthProxyActivity extends Activity {
    public static final int DEFAULT_REQUEST_CODE = 0;
    public p_2 dialog;
    /**
     * Set only after an OK packet was actually sent, so finish() then skips the failure packet; if
     * marshalling or the channel failed it stays false and finish() still reports failure.
     */
    public boolean resultSent = false;

    public final ServiceConnectionHandler authServiceConnection = new ServiceConnectionHandler(1, this);

    /**
     * Registered in onCreate for the "continuityChannelRelease" action and unregistered in
     * finish().
     */
    public final DebugModeReceiver channelReleaseReceiver = new DebugModeReceiver(6, this);

    /**
     * Runs on every exit path, including the early returns in onCreate before the receiver is
     * registered or the service bound.
     */
    @Override
    public final void finish() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
        }
        // Report a failed authentication to the remote side if no result was sent yet
        if (!this.resultSent) {
            Bundle b5 = new Bundle();
            b5.putBoolean("IS_RESULT_OK", false);
            // bytes stays null if marshalling throws, and then nothing is sent.
            byte[] bytes = null;
            try {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeBundle(b5);
                    bytes = obtain.marshall();
                } finally {
                    obtain.recycle();
                }
            } catch (Exception e7) {
            }
            if (bytes != null && HttpUtil.channel != null) {
                Packet packet = Packet.fromBytes(bytes);
                HttpUtil.channel.send(packet);
            }
        }
        // Both undo calls swallow exceptions because finish() can run before onCreate reached
        // registerReceiver or bindService, and unregistering a receiver that was never registered
        // throws.
        try {
            unbindService(this.authServiceConnection);
        } catch (Exception e8) {
        }
        try {
            unregisterReceiver(this.channelReleaseReceiver);
        } catch (Exception e9) {
        }
        super.finish();
    }

    /**
     * Only request code 133 with RESULT_OK (-1) and non-null data is forwarded as success; any
     * other result falls straight to finish(), which sends the failure bundle.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("ContinuityAuthProxyActivity", "onActivityResult! requestCode=" + requestCode + " resultCode=" + resultCode);
        if (requestCode == 133 && resultCode == -1 && data != null) {
            Log.d("ContinuityAuthProxyActivity", "RESULT_OK");
            String str = null;
            GetCredentialResponse geCredentialResponse = null;
            // Below API 34 the response is never read and stays null, so the packet reports OK
            // with no credential.
            if (Build.VERSION.SDK_INT >= 33 && Build.VERSION.SDK_INT >= 34) {
                geCredentialResponse = (GetCredentialResponse) PackageInfoFlags.getParcelable(data, GetCredentialResponse.class);
            }
            if (geCredentialResponse == null) {
                Log.e("ContinuityAuthProxyActivity", "fwResp is null, send RESULT_OK but no credential");
            }
            // If extraction or JSON building throws, str stays null and the OK bundle goes out
            // without the DTO key.
            try {
                TaggedHandler dto = AppUtils.extractCredentialResponse(geCredentialResponse);
                JSONObject json = new JSONObject();
                json.put("credentialType", (String) dto.owner);
                json.put("dataBundleBase64", (String) dto.payload);
                str = json.toString();
                Log.d("ContinuityAuthProxyActivity", "resp dto type = " + (String) dto.owner);
            } catch (Exception e) {
                Log.e("ContinuityAuthProxyActivity", "fromFramework/dtoToJson failed", e);
            }
            Bundle b6 = new Bundle();
            b6.putBoolean("IS_RESULT_OK", true);
            if (str != null) {
                b6.putString("key_get_credential_result_dto_json", str);
            }
            byte[] bytes = null;
            try {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeBundle(b6);
                    bytes = obtain.marshall();
                } finally {
                    obtain.recycle();
                }
            } catch (Exception e9) {
                Log.e("ContinuityAuthProxyActivity", "serialize result bundle failed", e9);
            }
            // The packet needs both serialized bytes and a live channel; if either is missing,
            // resultSent stays false.
            if (bytes != null && HttpUtil.channel != null) {
                Packet packet = Packet.fromBytes(bytes);
                HttpUtil.channel.send(packet);
                Log.e("ContinuityAuthProxyActivity", "mChannel.send (OK result)");
                this.resultSent = true;
            }
        }
        // Called on every path so the activity never stays open after the launched activity
        // returns.
        finish();
    }

    /**
     * The steps run in a set order: parse the request, register the receiver, build the launch
     * intent, bind the service, check the timeout, then show the dialog.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ContinuityAuthProxyActivity continuityAuthProxyActivity = this;
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras == null) {
            Log.e("ContinuityAuthProxyActivity", "Data is null, Auth canceled");
            finish();
            return;
        }
        String dtoJson = extras.getString("key_get_credential_request_dto_json");
        GetCredentialRequest frameworkReq = null;
        // A missing or unparsable DTO leaves frameworkReq null; the flow continues and the
        // launched intent simply lacks the request extra.
        if (dtoJson != null) {
            try {
                AnalyzerRepository dto = FeatureSupport.parseCredentialRequest(dtoJson);
                Log.d("ContinuityAuthProxyActivity", "dto options size = " + ((ArrayList) dto.options).size());
                frameworkReq = FeatureSupport.toFrameworkRequest(this, dto);
                Log.d("ContinuityAuthProxyActivity", "frameworkReq options size = " + frameworkReq.getCredentialOptions().size());
            } catch (Exception e) {
                Log.e("ContinuityAuthProxyActivity", "toFramework failed", e);
            }
        } else {
            Log.w("ContinuityAuthProxyActivity", "dtoJson is null in ContinuityAuthProxyActivity");
        }
        IntentFilter intentFilter = new IntentFilter("continuityChannelRelease");
        registerReceiver(continuityAuthProxyActivity.channelReleaseReceiver, intentFilter, 4);
        RecordType recordType = (RecordType) PackageInfoFlags.getRecordType(extras);
        String uniqueId = extras.getString("uniqueId");
        Intent startIntent = PasswordController.getInstance().getProvider(recordType).createIntent(uniqueId);
        // All original extras are copied so the launched activity sees the same uniqueId, record
        // type and display data.
        startIntent.putExtras(extras);
        if (frameworkReq != null) {
            startIntent.putExtra("android.service.credentials.extra.GET_CREDENTIAL_REQUEST", frameworkReq);
        } else {
            Log.e("ContinuityAuthProxyActivity", "frameworkReq is null, FidoCredentialGetActivity will see null request");
        }
        Intent proxyIntent = new Intent();
        proxyIntent.setClass(continuityAuthProxyActivity, ContinuityAuthService.class);
        bindService(proxyIntent, continuityAuthProxyActivity.authServiceConnection, 1);
        // For example, a listener stamped 70000 ms ago gives 70000 > 60000, so the listener is
        // cleared and the activity finishes without a dialog.
        ResponseListener responseListener = HttpUtil.responseListener;
        // Give up if there is no pending continuity request or it is older than a minute
        if (responseListener == null || System.currentTimeMillis() - responseListener.timestamp > 60000) {
            Log.e("ContinuityAuthProxyActivity", "Timeout when show continuity dialog");
            HttpUtil.responseListener = null;
            finish();
            return;
        }
        // callerName may be null and is then replaced by an empty string in the message.
        String requestOrigin = extras.getString("displayName");
        String requestDeviceName = extras.getString("deviceName");
        CharSequence callerName = extras.getCharSequence("callerName");
        k_2 builder = new k_2(continuityAuthProxyActivity, 2131951626);
        builder.x(String.format(continuityAuthProxyActivity.getString(2131886275), requestDeviceName));
        builder.j(String.format(continuityAuthProxyActivity.getString(2131886274), requestDeviceName, requestOrigin, callerName == null ? "" : callerName));
        // The click listener holds startIntent, so the provider activity is only launched from the
        // dialog, not directly from onCreate.
        builder.t(continuityAuthProxyActivity.getString(2131886273), new IntentClickListener(continuityAuthProxyActivity, 0, startIntent));
        builder.m(continuityAuthProxyActivity.getString(2131886184), new DialogClickHandler(3, continuityAuthProxyActivity));
        builder.o(new h(1, continuityAuthProxyActivity));
        // The built dialog is kept in the field so finish() and onDestroy() can dismiss it.
        continuityAuthProxyActivity.dialog = builder.a();
        continuityAuthProxyActivity.dialog.show();
    }

    /**
     * Dismissing here keeps a showing dialog from outliving its activity window.
     */
    @Override
    public final void onDestroy() {
        Dialog dialog2 = this.dialog;
        if (dialog2 != null && dialog2.isShowing()) {
            this.dialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        AutofillHelper2.enableCutoutMode(this);
    }
}
