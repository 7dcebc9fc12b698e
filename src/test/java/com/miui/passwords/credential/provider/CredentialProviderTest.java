package com.miui.passwords.credential.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.app.slice.SliceItem;
import android.content.pm.SigningInfo;
import android.credentials.CreateCredentialException;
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
import android.service.credentials.CreateEntry;

import app.credential.task.PasswordController;
import com.miui.credential.RecordType;
import java.util.ArrayList;
import java.util.List;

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
}
