package com.miui.passwords.credential.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.credentials.Credential;
import android.credentials.GetCredentialResponse;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.service.credentials.GetCredentialRequest;
import android.util.Base64;

import com.miui.credential.RecordType;
import com.miui.passwords.credential.continuity.ContinuityAuthProxyActivity;
import com.xiaomi.continuity.ServiceName;
import com.xiaomi.continuity.channel.Packet;
import com.xiaomi.continuity.channel.d;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.config.HttpUtil;
import testsupport.AppProcess;
import testsupport.Background;
import testsupport.HomeScreen;
import testsupport.Host;
import testsupport.TestKeyStore;

/** Job 29: a sign-in asked from another device is confirmed here and answered over the continuity channel. */
@RunWith(RobolectricTestRunner.class)
public class ContinuitySignInTest {
    static final ServiceName NAME = new ServiceName("com.miui.passwords", "CrossPlatformAuth2");
    static final String REQUEST_DTO = "{\"callingPackage\":\"com.example.shop\",\"options\":[{\"type\":\"android.credentials.TYPE_PASSWORD_CREDENTIAL\"}]}";

    private final Application app = RuntimeEnvironment.getApplication();
    private d.HostChannel channel;

    @Before
    public void setUp() {
        TestKeyStore.install();
    }

    @After
    public void tearDown() {
        d.resetForTest();
        HttpUtil.channel = null;
        HttpUtil.responseListener = null;
        AppProcess.end();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The continuity framework reports a connection request for the service; the app starts it, and a peer opens a channel. */
    private void connectPeer() throws Exception {
        Intent bind = new Intent("com.xiaomi.continuity.action.STATIC_CONFIG_ACTION").setPackage(app.getPackageName());
        Host.bindOwnService(bind, ContinuityNotifyService.class);
        IBinder[] binder = new IBinder[1];
        app.bindService(bind, new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) { binder[0] = service; }
            @Override public void onServiceDisconnected(ComponentName name) { }
        }, 1);
        idle();
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken("com.xiaomi.continuity.IStaticConfigListener");
        data.writeInt(1);
        new Intent("com.xiaomi.continuity.action.REQUEST_CONNECTION").putExtra("com.xiaomi.continuity.EXTRA_SERVICE_NAME", NAME)
                .writeToParcel(data, 0);
        binder[0].transact(1, data, Parcel.obtain(), 0);
        Intent[] start = new Intent[1];
        Background.until("auth service started", () -> {
            for (Intent next; start[0] == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent() != null && ContinuityAuthService.class.getName().equals(next.getComponent().getClassName())) {
                    start[0] = next;
                }
            }
            return start[0] != null;
        });
        ContinuityAuthService service = Robolectric.buildService(ContinuityAuthService.class, start[0]).create().get();
        // Later binds (the confirmation screen's) reach the running service.
        Intent own = new Intent().setClass(app, ContinuityAuthService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(own,
                new ComponentName(app, ContinuityAuthService.class), service.onBind(own));

        int id = d.requestChannelForTest(NAME, "peer-tablet", null);
        idle();
        assertTrue("channel confirmed", d.isConfirmedForTest(id));
        channel = d.channelForTest(id);
        assertNotNull(channel);
    }

    /** The peer asks to sign in with a saved password; returns the intent of the confirmation screen it opens. */
    private Intent askSignIn() {
        Bundle request = new Bundle();
        request.putString("key_get_credential_request_dto_json", REQUEST_DTO);
        request.putString("uniqueId", "com.example.shop~user~ann");
        request.putSerializable("recordType", RecordType.PASSWORD);
        request.putString("displayName", "shop.example");
        request.putString("deviceName", "Tablet");
        request.putCharSequence("callerName", "Shop");
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(request);
        byte[] body = parcel.marshall();
        parcel.recycle();
        byte[] bytes = new byte[body.length + 1];
        bytes[0] = 1;
        System.arraycopy(body, 0, bytes, 1, body.length);
        d.receiveForTest(channel, Packet.fromBytes(bytes));
        idle();
        Intent proxy = shadowOf(app).getNextStartedActivity();
        assertEquals(ContinuityAuthProxyActivity.class.getName(), proxy.getComponent().getClassName());
        return proxy;
    }

    private static ContinuityAuthProxyActivity open(Intent proxy) {
        return Robolectric.buildActivity(ContinuityAuthProxyActivity.class, proxy).setup().get();
    }

    /** The reply packets on the channel, unmarshalled. */
    private List<Bundle> replies() {
        List<Bundle> replies = new ArrayList<>();
        for (Packet packet : channel.sentPackets()) {
            replies.add(unmarshall(packet.asBytes()));
        }
        return replies;
    }

    private static Bundle unmarshall(byte[] bytes) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        Bundle bundle = parcel.readBundle(ContinuitySignInTest.class.getClassLoader());
        parcel.recycle();
        return bundle;
    }

    @Test
    public void allowedSignInSendsTheChosenPassword() throws Exception {
        connectPeer();
        ContinuityAuthProxyActivity activity = open(askSignIn());
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(HomeScreen.findText(dialog, "Sign-in request from Tablet"));
        HomeScreen.clickText(dialog, "Allow");

        ShadowActivity.IntentForResult get = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(133, get.requestCode);
        assertEquals("com.xiaomi.credential.provider.PASSWORD_CREDENTIAL_GET", get.intent.getAction());
        assertEquals("com.example.shop~user~ann", get.intent.getStringExtra("uniqueId"));
        GetCredentialRequest framework = get.intent.getParcelableExtra(
                "android.service.credentials.extra.GET_CREDENTIAL_REQUEST", GetCredentialRequest.class);
        assertEquals("com.example.shop", framework.getCallingAppInfo().getPackageName());
        assertEquals("android.credentials.TYPE_PASSWORD_CREDENTIAL", framework.getCredentialOptions().get(0).getType());

        Bundle password = new Bundle();
        password.putString("androidx.credentials.BUNDLE_KEY_ID", "ann");
        password.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", "hunter2");
        Intent result = new Intent().putExtra("android.service.credentials.extra.GET_CREDENTIAL_RESPONSE",
                new GetCredentialResponse(new Credential("android.credentials.TYPE_PASSWORD_CREDENTIAL", password)));
        shadowOf(activity).receiveResult(get.intent, Activity.RESULT_OK, result);
        idle();

        assertTrue(activity.isFinishing());
        List<Bundle> replies = replies();
        assertEquals(1, replies.size());
        assertTrue(replies.get(0).getBoolean("IS_RESULT_OK"));
        JSONObject dto = new JSONObject(replies.get(0).getString("key_get_credential_result_dto_json"));
        assertEquals("android.credentials.TYPE_PASSWORD_CREDENTIAL", dto.getString("credentialType"));
        Bundle credential = unmarshall(Base64.decode(dto.getString("dataBundleBase64"), Base64.NO_WRAP));
        assertEquals("hunter2", credential.getString("androidx.credentials.BUNDLE_KEY_PASSWORD"));
    }

    @Test
    public void declinedStaleOrCutOffSignInEndsWithoutCredential() throws Exception {
        connectPeer();
        // The user declines: the peer hears of the failure.
        ContinuityAuthProxyActivity declined = open(askSignIn());
        HomeScreen.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Cancel");
        assertTrue(declined.isFinishing());

        // A request that waited more than a minute is not shown.
        Intent stale = askSignIn();
        HttpUtil.responseListener.timestamp -= 61_000;
        ContinuityAuthProxyActivity late = open(stale);
        assertTrue(late.isFinishing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        List<Bundle> replies = replies();
        assertEquals(2, replies.size());
        for (Bundle reply : replies) {
            assertFalse(reply.getBoolean("IS_RESULT_OK", true));
            assertFalse(reply.containsKey("key_get_credential_result_dto_json"));
        }

        // The peer goes away while the question is shown: the screen closes, nothing more is sent.
        ContinuityAuthProxyActivity shown = open(askSignIn());
        d.releaseForTest(channel, 0);
        idle();
        assertTrue(shown.isFinishing());
        assertEquals(2, channel.sentPackets().size());
    }

    @Test
    public void staleScreenOpenedAgainFromRecentsEndsToo() throws Exception {
        connectPeer();
        Intent stale = askSignIn();
        HttpUtil.responseListener.timestamp -= 61_000;
        assertTrue(open(stale).isFinishing());

        // The same screen comes back from recents before the peer asks again: it ends as well.
        ContinuityAuthProxyActivity again = open(stale);
        assertTrue(again.isFinishing());
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        for (Bundle reply : replies()) {
            assertFalse(reply.getBoolean("IS_RESULT_OK", true));
        }
    }
}
