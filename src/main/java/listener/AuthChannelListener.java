package listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import app.cloudrequest.CloudRequestHelper;
import app.config.HttpUtil;
import app.credential.task.CredentialServiceBridge;
import app.credential.task.PasswordController;
import app.sync.SimpleFutureTask;

import com.miui.credential.RecordType;
import com.miui.credential.provider.GetDisplayResponse;
import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;
import com.miui.passwords.credential.service.ContinuityAuthService;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.Channel;
import com.xiaomi.continuity.channel.ChannelListener;
import com.xiaomi.continuity.channel.ConfirmInfo;
import com.xiaomi.continuity.channel.Packet;
import com.xiaomi.continuity.channel.PacketTransferProgress;

import continuity.CredentialSender;

import credential.CredentialRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import passwords.support.PasswordsHelper;

/**
 * Serves the cross-device sign-in channel ("CrossPlatformAuth2"): another device of the user asks
 * for this device's credentials and lets the user here confirm one.
 *
 * <p>Every packet from the peer starts with a type byte:
 * <ul>
 *   <li>0 - list request: the rest is the UTF-8 JSON of a get-credential request
 *   ({@link CloudRequestHelper#parseCredentialRequest}). The answer is one packet: byte 0, then the
 *   Java-serialized ArrayList of ContinuityDisplayResponse (the matching passwords and passkeys).</li>
 *   <li>1 - sign-in request: the rest is a marshalled Bundle with "key_get_credential_request_dto_json",
 *   "uniqueId", "recordType" (a RecordType), "displayName", "deviceName" and "callerName". It opens
 *   ContinuityAuthProxyActivity, which asks the user and answers with a marshalled Bundle
 *   ("IS_RESULT_OK", "key_get_credential_result_dto_json").</li>
 * </ul>
 * Channel requests are confirmed at once; the user confirms each sign-in in the activity. When the
 * channel goes away, the not-exported broadcast "continuityChannelRelease" closes that activity.
 */
public final class AuthChannelListener implements ChannelListener, CredentialSender.Callback {
    private static final String TAG = "ContinuityListenerMaker";
    public static final int TYPE_LIST_REQUEST = 0;
    public static final int TYPE_SIGN_IN_REQUEST = 1;

    /** The service that registered the channel. */
    public final ContinuityAuthService service;
    /** The service the listener maker belongs to (the same service). */
    public final ContinuityAuthService owner;

    public AuthChannelListener(ContinuityAuthService service, ContinuityAuthService owner) {
        this.service = service;
        this.owner = owner;
    }

    @Override
    public void onChannelConfirm(String deviceId, ServiceName serviceName, int confirmId, ConfirmInfo confirmInfo) {
        Log.d(TAG, "onChannelConfirm: confirmId=" + confirmId);
        this.owner.confirmChannel(confirmId);
    }

    @Override
    public void onChannelCreateFailed(String deviceId, ServiceName serviceName, int channelId, int reason) {
        Log.e(TAG, "onChannelCreateFailed: channelId=" + channelId + ", reason=" + reason);
    }

    @Override
    public void onChannelCreateSuccess(Channel channel) {
        Log.d(TAG, "onChannelCreateSuccess: " + channel.getChannelId());
        HttpUtil.channel = channel;
    }

    @Override
    public void onChannelReceive(Channel channel, Packet packet) {
        byte[] bytes = packet.asBytes();
        if (bytes == null || bytes.length < 1) {
            Log.e(TAG, "onChannelReceive: empty packet");
            return;
        }
        HttpUtil.channel = channel;
        switch (bytes[0]) {
            case TYPE_LIST_REQUEST:
                String json = new String(bytes, 1, bytes.length - 1, StandardCharsets.UTF_8);
                lookUpCredentials(channel, json);
                return;
            case TYPE_SIGN_IN_REQUEST:
                startSignIn(bytes);
                return;
            default:
                Log.e(TAG, "onChannelReceive: unknown packet type " + bytes[0]);
        }
    }

    @Override
    public void onChannelRelease(Channel channel, int reason) {
        Log.d(TAG, "onChannelRelease: reason=" + reason);
        if (HttpUtil.channel == channel) {
            HttpUtil.channel = null;
        }
        Intent intent = new Intent("continuityChannelRelease");
        intent.setPackage(this.service.getPackageName());
        this.service.sendBroadcast(intent);
    }

    @Override
    public void onChannelTransferProgressUpdate(Channel channel, Packet packet, PacketTransferProgress progress) {
    }

    /** A reply could not be sent; the peer's request then goes unanswered. */
    @Override
    public void onResult(Channel channel) {
        Log.e(TAG, "could not answer the credential request on channel " + channel.getChannelId());
    }

    /**
     * Looks up the passwords and passkeys matching each option of the request off the main thread
     * and sends the list back (see {@link PasswordsHelper#onSuccess}).
     */
    public void lookUpCredentials(Channel channel, String requestJson) {
        PasswordsHelper reply = new PasswordsHelper(new CredentialSender(channel, this));
        SimpleFutureTask.executor.execute(() -> {
            try {
                CredentialRequest request = CloudRequestHelper.parseCredentialRequest(this.service, requestJson);
                ArrayList responses = new ArrayList();
                for (Object option : request.a) {
                    if (option instanceof X.l_2) {
                        responses.addAll(provider(RecordType.PASSWORD).buildEntries(request, (X.g_2) option));
                    } else if (option instanceof X.m_2) {
                        ArrayList passkeys = provider(RecordType.FIDO).buildEntries(request, (X.g_2) option);
                        // The leading passkey response (no id) only carries the supported transports.
                        if (!passkeys.isEmpty() && TextUtils.isEmpty(((GetDisplayResponse) passkeys.get(0)).uniqueId)) {
                            passkeys.remove(0);
                        }
                        responses.addAll(passkeys);
                    }
                }
                responses.sort(new A.f_2(3));
                Log.d(TAG, "credential lookup for the peer: " + responses.size() + " entries");
                reply.onSuccess(responses);
            } catch (Exception e) {
                reply.onFailure(new credentials.GetCredentialException("look up credential failed: " + e, 0));
            }
        });
    }

    /**
     * Opens the confirmation screen for a sign-in request; the request is stamped so the screen can
     * drop it when the user takes longer than a minute.
     */
    public void startSignIn(byte[] bytes) {
        Bundle extras;
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 1, bytes.length - 1);
            parcel.setDataPosition(0);
            extras = parcel.readBundle(getClass().getClassLoader());
        } catch (RuntimeException e) {
            Log.e(TAG, "sign-in request could not be read", e);
            return;
        } finally {
            parcel.recycle();
        }
        network.ResponseListener pending = new network.ResponseListener();
        pending.timestamp = System.currentTimeMillis();
        HttpUtil.responseListener = pending;
        Intent intent = new Intent(this.service, ContinuityAuthProxyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Log.d(TAG, "start ContinuityAuthProxyActivity");
        this.service.startActivity(intent);
    }

    private static CredentialServiceBridge provider(RecordType type) {
        return PasswordController.getInstance().getProvider(type);
    }
}
