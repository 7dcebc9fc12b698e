/*
 * Answers the credential framework's begin-create, begin-get and clear-state calls. Each framework
 * callback is wrapped in an OutcomeCallback with its own integer tag. Begin-create rejects
 * foldable tiny screens and unsupported devices. It then answers password requests at once with a
 * single create entry, and hands public-key requests to the FIDO provider on a SimpleFutureTask.
 * Begin-get always runs asynchronously, and clear-state is passed to both the FIDO and the
 * password providers. Every pending intent built through createPendingIntent takes a fresh request
 * code from a shared atomic counter; the static helpers build a FIDO operation pending intent and
 * post a notification.
 */
package com.miui.passwords.credential.provider;

import collections.ListUtils;

import autofill2.AutofillHelper2;
import autofill2.TaggedValue;

import app.compat.ReceiverHelper;

import credentialapi.BeginCreatePasswordRequest;
import credentialapi.BeginCreatePublicKeyRequest;
import credentialapi.BeginCreateRequest;
import credentialapi.BeginCreateResponse;
import credentialapi.CreateEntry;
import credentialapi.CredentialRequest;
import credentialapi.OutcomeCallback;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialRequest;
import android.service.credentials.ClearCredentialStateRequest;
import android.service.credentials.CredentialProviderService;

import passwords.support.PasswordsHelper;

import com.miui.credential.RecordType;
import com.miui.passwords.PasswordsApp;

import passwords.ProviderUtils;

import app.credential.task.PasswordController;
import app.credential.task.CredentialTask;
import app.credential.task.BeginCreateCallback;
import app.credential.task.ResultCallback2;

import app.config.HttpUtil;

import credential.FidoCredentialProvider;

import app.sync.SimpleFutureTask;
import app.sync.CredentialSupportHelper;

import app.logging.PasswordsUtils;

import device.DeviceFlags;
import device.ScreenUtils;

import app.cloudconfig.PasswordCloudConfigManager;

import app.cloudrequest.UiUtils;

import exceptions.ClearStateException;
import exceptions.ProviderException;

import errors.GetCredentialException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class XiaomiCredentialProviderService extends CredentialProviderService {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Shared by every createPendingIntent call on this instance; atomic so concurrent callers
     * never receive the same code.
     */
    public final AtomicInteger requestCodeCounter = new AtomicInteger();

    /**
     * Extras from bundle, when given, are merged into the intent before it is wrapped, so the
     * activity receives them on launch.
     */
    public final CreateEntry createCredentialEntry(Intent intent, Bundle bundle) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        String string = getString(2131886166);
        PendingIntent createPendingIntent = createPendingIntent(intent);
        return new CreateEntry(string, createPendingIntent, new LinkedHashMap());
    }

    // Each pending intent gets its own request code so earlier ones are not replaced
    public final PendingIntent createPendingIntent(Intent intent) {
        // The counter starts at 0, so the first intent gets code 1, the next 2, and so on.
        PendingIntent activity = PendingIntent.getActivity(ProviderUtils.getAppContext(this), this.requestCodeCounter.incrementAndGet(), intent, 167772160);

        return activity;
    }

    /**
     * The checks run in order, so a foldable tiny-screen device is rejected before support or
     * request type is looked at.
     */
    public final void onBeginCreateCredential(BeginCreateCredentialRequest request, CancellationSignal cancellationSignal, OutcomeReceiver callback) {
        BeginCreateRequest convertedRequest = null;
        OutcomeCallback wrappedCallback = new OutcomeCallback(callback, 0);
        convertedRequest = HttpUtil.convertCreateRequest(request);
        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest>>>request: " + convertedRequest);
        if (DeviceFlags.isFoldable && ScreenUtils.isTinyScreen(this)) {
            PasswordsUtils.logError("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest fail: device is foldable and tiny screen");
            ReceiverHelper.completeWithErrorB(wrappedCallback, new ProviderException("device is foldable and tiny screen", 1));
        } else if (!CredentialSupportHelper.isCredentialSupported()) {
            ReceiverHelper.completeWithErrorB(wrappedCallback, new ProviderException("provider not support", 1));
        } else if (convertedRequest instanceof BeginCreatePasswordRequest) {
            AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest>>>ps credential");
            PasswordController provider = PasswordController.getInstance();
            Intent createIntent = provider.getProvider(RecordType.PASSWORD).getDefaultIntent();
            ArrayList<CreateEntry> entries = new ArrayList<>();
            entries.add(createCredentialEntry(createIntent, null));
            BeginCreateResponse credentialResponse = new BeginCreateResponse(ListUtils.toList(entries), null);
            ReceiverHelper.completeWithResultC(wrappedCallback, credentialResponse);
        } else if (convertedRequest instanceof BeginCreatePublicKeyRequest) {
            FidoCredentialProvider provider2 = (FidoCredentialProvider) PasswordController.getInstance().getProvider(RecordType.FIDO);
            new SimpleFutureTask(new CredentialTask(provider2, 0, (BeginCreatePublicKeyRequest) convertedRequest), new BeginCreateCallback(this, provider2, wrappedCallback)).execute();
        } else {
            AutofillHelper2.logError("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest>>>illegal request type");
            // Any converted request type other than password or public key ends here.
            ReceiverHelper.failWithErrorB(wrappedCallback, new ProviderException("illegal request type", 0));
        }
    }

    /**
     * The method returns right after starting the task; ResultCallback2 delivers the result to
     * wrappedCallback when the CredentialTask finishes.
     */
    public final void onBeginGetCredential(BeginGetCredentialRequest request, CancellationSignal cancellationSignal, OutcomeReceiver callback) throws GetCredentialException {
        CredentialRequest credentialRequest = UiUtils.toCredentialRequest(request);
        OutcomeCallback wrappedCallback = new OutcomeCallback(callback, 1);
        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginGetCredentialRequest>>>");
        new SimpleFutureTask(new CredentialTask(1, this, credentialRequest, false), new ResultCallback2(0, wrappedCallback)).execute();
    }

    public final void onClearCredentialState(ClearCredentialStateRequest request, CancellationSignal cancellationSignal, OutcomeReceiver callback) {
        OutcomeCallback wrappedCallback = new OutcomeCallback(callback, 2);
        // The caller's package, signing info and origin identify whose state the providers should
        // clear.
        TaggedValue taggedValue = new TaggedValue(request.getCallingAppInfo().getPackageName(), request.getCallingAppInfo().getSigningInfo(), request.getCallingAppInfo().getOrigin());
        PasswordCloudConfigManager cloudConfig = new PasswordCloudConfigManager(taggedValue);
        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onClearCredentialStateRequest>>>request: " + cloudConfig);
        // The FIDO provider is called first, then the password provider, and only after both does
        // the callback complete empty.
        if (CredentialSupportHelper.isCredentialSupported()) {
            PasswordController.getInstance().getProvider(RecordType.FIDO).handleResult(cloudConfig);
            PasswordController.getInstance().getProvider(RecordType.PASSWORD).handleResult(cloudConfig);
            ReceiverHelper.completeWithEmpty(wrappedCallback);
            return;
        }
        // When unsupported, no provider is touched and the callback fails with
        // ClearStateException.
        ReceiverHelper.failWithErrorA(wrappedCallback, new ClearStateException());
    }

    /**
     * The intent targets a fixed action and package; bundle extras are added after "operation", so
     * a bundle key of the same name replaces that value.
     */
    public static PasswordsHelper buildFidoOperation(XiaomiCredentialProviderService xiaomiService, String operation, Bundle bundle) {
        Intent intent = new Intent("org.fidoalliance.aidl.activity.CREDENTIAL_PROVIDER_OPERATION");
        intent.setPackage("com.fido.asm");
        intent.putExtra("operation", operation);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return new PasswordsHelper(xiaomiService.createPendingIntent(intent));
    }

    /**
     * requestCode is used as the notification id, so a later call with the same id replaces the
     * earlier notification.
     */
    public static void sendNotification(XiaomiCredentialProviderService xiaomiApp, Intent intent, int requestCode, int messageId) {
        Intent intent2 = intent;
        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "sendNotification>>>notificationId=" + requestCode);
        // Unlike createPendingIntent, this always uses request code 0, so calls with equal intents
        // resolve to the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(PasswordsApp.appContext, DEFAULT_VALUE, intent2, 335544320);
        NotificationChannel channel = new NotificationChannel("com.miui.passwords", PasswordsApp.appContext.getString(2131886147), 4);
        NotificationManager notificationManager = (NotificationManager) PasswordsApp.appContext.getSystemService("notification");
        notificationManager.createNotificationChannel(channel);
        // The same pending intent serves as both full-screen and content intent, and auto-cancel
        // removes the notification once it is tapped.
        Notification notification = new Notification.Builder(PasswordsApp.appContext, "com.miui.passwords")
                .setSmallIcon(2131230886)
                .setContentTitle(PasswordsApp.appContext.getString(2131886287))
                .setContentText(PasswordsApp.appContext.getString(messageId))
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, false)
                .setContentIntent(pendingIntent)
                .setPriority(1)
                .build();
        NotificationManager notificationManager2 = (NotificationManager) PasswordsApp.appContext.getSystemService("notification");
        notificationManager2.notify(requestCode, notification);
    }

    /**
     * Only logs the unbinding intent; the return value comes from the superclass.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onUnbind>>>" + intent);
        return super.onUnbind(intent);
    }
}
