/*
 * Turns the finished query for supported transports into the answer to a begin-create-credential
 * request. A local create entry is built when the platform transport is reported or when nothing
 * is reported at all. A remote entry is built when the hybrid transport is reported. Whatever
 * happens while the future is read, the receiver is completed once per call, with the entries
 * built before any failure.
 */
package app.credential.task;

import android.content.Intent;
import android.os.Bundle;
import android.os.OutcomeReceiver;

import app.compat.ReceiverHelper;
import app.format.annotations.FutureCallback;
import app.sync.SimpleFutureTask;

import autofill2.AutofillHelper2;

import com.miui.passwords.credential.provider.XiaomiCredentialProviderService;

import credential.FidoCredentialProvider;
import credential.FidoTransport;

import java.util.ArrayList;
import java.util.Map;

import passwords.ProviderUtils;

public final class BeginCreateCallback extends FutureCallback {
    public final /* synthetic */ XiaomiCredentialProviderService service;
    public final /* synthetic */ FidoCredentialProvider request;
    public final /* synthetic */ OutcomeReceiver receiver;

    public /* synthetic */ BeginCreateCallback(XiaomiCredentialProviderService service, FidoCredentialProvider request, OutcomeReceiver receiver) {
        this.service = service;
        this.request = request;
        this.receiver = receiver;
    }

    @Override
    public final void onComplete(SimpleFutureTask future) {
        ArrayList createEntries = new ArrayList();
        c3.a remoteEntry = null;
        try {
            Map map = (Map) future.get();
            boolean supportsPlatform = map.containsKey(FidoTransport.PLATFORM);
            boolean isEmpty = map.isEmpty();
            XiaomiCredentialProviderService xiaomiCredentialProviderService = this.service;
            // An empty map still yields a create entry, so the user gets a local option even when
            // no transport answered; in that case map.get returns null and a null bundle is passed
            // on.
            if (isEmpty || supportsPlatform) {
                Intent intent = this.request.getDefaultIntent();
                Bundle bundle = (Bundle) map.get(FidoTransport.PLATFORM);
                int requestCode = XiaomiCredentialProviderService.DEFAULT_VALUE;
                createEntries.add(xiaomiCredentialProviderService.createCredentialEntry(intent, bundle));
            }
            boolean supportsHybrid = map.containsKey(FidoTransport.HYBRID);
            if (supportsHybrid) {
                AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest invoke setRemoteEntry");
                // Uses the "reg" operation with the hybrid transport's bundle; a map holding both
                // keys gives both a create entry and a remote entry.
                remoteEntry = XiaomiCredentialProviderService.buildFidoOperation(xiaomiCredentialProviderService, "reg", (Bundle) map.get(FidoTransport.HYBRID));
            }
            AutofillHelper2.logDebugUnconditional("XiaomiCredentialProviderService", "onBeginCreateCredentialRequest>>>isSupportPlatform=" + supportsPlatform + "  isSupportHybrid=" + supportsHybrid + "  resultIsEmpty=" + map.isEmpty());
        } catch (Exception e) {
            // Failures from the future or from building entries are only logged; the receiver is
            // still completed below with whatever was built.
            ProviderUtils.logError(e, "onBeginCreateCredentialRequest>>>get support platform err: ", "XiaomiCredentialProviderService");
        }
        // The create list may be empty, and the remote entry stays null unless hybrid was
        // reported.
        ReceiverHelper.completeWithResultC(this.receiver, new X.c_2(C4.k_2.B(createEntries), remoteEntry));
    }
}
