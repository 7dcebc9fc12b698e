/*
 * Starts a session's attestation step as a Supplier for an async chain. It builds a nonce request
 * for the session id and queues a kind-0 DeferredTask on the service's thread pool, returning true
 * once the task is queued. Any failure before that completes the session's result exceptionally
 * and is rethrown as a CompletionException.
 */
package app.drasatia;

import android.util.Log;

import app.security.PasswordGroups;

import secureservice.PwdLeakManager;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.function.Supplier;

public final class SessionTask implements Supplier {
    public final Session session;
    public final String sessionId;
    public final SwitchStatusReporter callback;

    public SessionTask(Session session, String sessionId, SwitchStatusReporter callback) {
        this.session = session;
        this.sessionId = sessionId;
        this.callback = callback;
    }

    @Override
    public Object get() {
        Session session = this.session;
        String sessionId = this.sessionId;
        SwitchStatusReporter callback = this.callback;
        try {
            if (!session.active) {
                Log.w("DrasatiaService", "Session already closed, aborting async task");
                // This throw is also caught below, so an inactive session fails the result future
                // too.
                throw new CompletionException(new IllegalStateException("Session inactive"));
            } else {
                PwdLeakManager nonceRequest = DrasatiaCrypto.buildNonceRequest(sessionId);
                String nonce = (String) nonceRequest.primary;
                // The request JSON is stored in the session's serverPublicKey field and is also
                // passed as the argument to postWithRetry in the deferred task.
                session.serverPublicKey = nonce;
                DrasatiaServerInterface service = session.service;
                PasswordGroups groups = new PasswordGroups(session, callback, nonceRequest, 4);
                DeferredTask deferredTask = new DeferredTask(service, nonce, groups, 0);
                // runAsync returns at once, so a true return means the request was queued, not
                // that attestation finished.
                CompletableFuture.runAsync(deferredTask, DrasatiaServerInterface.THREAD_POOL);
            }
        } catch (Exception e) {
            session.result.completeExceptionally(e);
            throw new CompletionException(e);
        }
        return true;
    }
}
