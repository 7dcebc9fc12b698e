package com.miui.passwords.credential.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.app.slice.Slice;
import android.app.slice.SliceItem;
import android.content.Intent;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialException;
import android.credentials.CreateCredentialResponse;
import android.credentials.GetCredentialException;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginCreateCredentialResponse;
import android.service.credentials.BeginGetCredentialOption;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.BeginGetCredentialResponse;
import android.service.credentials.CallingAppInfo;
import android.service.credentials.CreateCredentialRequest;
import android.service.credentials.CreateEntry;
import android.service.credentials.CredentialEntry;

import app.credential.task.PasswordController;
import com.miui.credential.RecordType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.AppProcess;
import testsupport.Background;
import testsupport.CredentialDevice;
import testsupport.TestKeyStore;

/** Job 25: the Credential Manager provider service: begin-get, begin-create, clear. */
@RunWith(RobolectricTestRunner.class)
public class CredentialProviderTest {
    private static final String PASSKEY = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL";
    private XiaomiCredentialProviderService service;

    @Before
    public void setUp() {
        TestKeyStore.install();
        CredentialDevice.prepare();
        service = Robolectric.setupService(XiaomiCredentialProviderService.class);
    }

    @After
    public void tearDown() {
        AppProcess.end();
    }

    static <R, E extends Throwable> Object await(java.util.function.Consumer<OutcomeReceiver<R, E>> call) {
        List<Object> answers = new ArrayList<>();
        call.accept(new OutcomeReceiver<R, E>() {
            @Override public void onResult(R result) { answers.add(result); }
            @Override public void onError(E error) { answers.add(error); }
        });
        Background.until("the provider's answer", () -> !answers.isEmpty());
        return answers.get(0);
    }

    @Test
    public void beginCreateOffersThePasswordCreateScreen() {
        CallingAppInfo caller = new CallingAppInfo("com.example.shop", new SigningInfo());
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_ID", "dave");
        data.putString("androidx.credentials.BUNDLE_KEY_PASSWORD", "pw-1");
        Object answer = await(r -> service.onBeginCreateCredential(new BeginCreateCredentialRequest("android.credentials.TYPE_PASSWORD_CREDENTIAL", data, caller), new CancellationSignal(), (OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException>) (Object) r));
        // One entry, whose pending intent opens the password create screen.
        List<CreateEntry> entries = ((BeginCreateCredentialResponse) answer).getCreateEntries();
        assertEquals(1, entries.size());
        PendingIntent open = null;
        for (SliceItem item : entries.get(0).getSlice().getItems()) {
            if (SliceItem.FORMAT_ACTION.equals(item.getFormat())) {
                open = item.getAction();
            }
        }
        assertNotNull(open);
        assertEquals(PasswordController.getInstance().getProvider(RecordType.PASSWORD).getDefaultIntent().getComponent(),
                shadowOf(open).getSavedIntent().getComponent());
    }

    @Test
    public void beginGetListsPasswords() {
        CallingAppInfo caller = new CallingAppInfo("com.example.shop", new SigningInfo());
        BeginGetCredentialRequest request = new BeginGetCredentialRequest.Builder().setCallingAppInfo(caller)
                .addBeginGetCredentialOption(new BeginGetCredentialOption("1", "android.credentials.TYPE_PASSWORD_CREDENTIAL", new Bundle())).build();
        Object answer = await(r -> service.onBeginGetCredential(request, new CancellationSignal(), (OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>) (Object) r));
        // An app with no saved password gets an answer without entries.
        assertEquals(0, ((BeginGetCredentialResponse) answer).getCredentialEntries().size());
    }

    /** The pending intent an entry's slice opens. */
    static Intent opens(Slice slice) {
        for (SliceItem item : slice.getItems()) {
            if (SliceItem.FORMAT_ACTION.equals(item.getFormat())) {
                return shadowOf(item.getAction()).getSavedIntent();
            }
        }
        return null;
    }

    @Test
    public void passkeyEntriesComeFromTheAuthenticator() throws Exception {
        // The authenticator holds a passkey for the shop, made through its own "reg".
        CallingAppInfo caller = new CallingAppInfo("com.example.shop", new SigningInfo());
        Bundle data = new Bundle();
        data.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"YzE\",\"rp\":{\"id\":\"shop.example\"},\"user\":{\"id\":\"dTE\",\"name\":\"dave\"}}");
        CreateCredentialResponse created = CredentialDevice.authenticator.register(new CreateCredentialRequest(caller, PASSKEY, data))
                .getParcelableExtra("android.service.credentials.extra.CREATE_CREDENTIAL_RESPONSE", CreateCredentialResponse.class);
        String id = new JSONObject(created.getData().getString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON")).getString("id");

        // Begin-get lists it with its user name; the entry opens the passkey get screen for it.
        Bundle query = new Bundle();
        query.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"YzI\",\"rpId\":\"shop.example\"}");
        BeginGetCredentialRequest request = new BeginGetCredentialRequest.Builder().setCallingAppInfo(caller)
                .addBeginGetCredentialOption(new BeginGetCredentialOption("1", PASSKEY, query)).build();
        Object answer = await(r -> service.onBeginGetCredential(request, new CancellationSignal(), (OutcomeReceiver<BeginGetCredentialResponse, GetCredentialException>) (Object) r));
        List<CredentialEntry> entries = ((BeginGetCredentialResponse) answer).getCredentialEntries();
        assertEquals(1, entries.size());
        assertTrue(entries.get(0).getSlice().getItems().stream().anyMatch(item -> item.getFormat().equals(SliceItem.FORMAT_TEXT) && "dave".contentEquals(item.getText())));
        Intent get = opens(entries.get(0).getSlice());
        assertEquals("com.xiaomi.credential.provider.FIDO_CREDENTIAL_GET", get.getAction());
        assertEquals(id, get.getStringExtra("uniqueId"));

        // Begin-create: the authenticator makes passkeys on the phone, so one entry opens the passkey create screen.
        Bundle create = new Bundle();
        create.putString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON", "{\"challenge\":\"YzM\",\"rp\":{\"id\":\"shop.example\"},\"user\":{\"id\":\"dTI\",\"name\":\"erin\"}}");
        Object offered = await(r -> service.onBeginCreateCredential(new BeginCreateCredentialRequest(PASSKEY, create, caller), new CancellationSignal(), (OutcomeReceiver<BeginCreateCredentialResponse, CreateCredentialException>) (Object) r));
        List<CreateEntry> createEntries = ((BeginCreateCredentialResponse) offered).getCreateEntries();
        assertEquals(1, createEntries.size());
        assertEquals("com.xiaomi.credential.provider.FIDO_CREDENTIAL_CREATE", opens(createEntries.get(0).getSlice()).getAction());
    }
}
