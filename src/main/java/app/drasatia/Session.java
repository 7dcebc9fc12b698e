/*
 * Holds one secure session's state: its id, server interface, key pair, verified claims, shared
 * secret, and a future that completes when the handshake finishes. close() holds the lock while it
 * marks the session inactive, shuts the service down, cancels an unfinished future and clears the
 * key material.
 */
package app.drasatia;

import java.security.KeyPair;
import java.util.concurrent.CompletableFuture;

import token.TokenClaims;

public final class Session {

    public final Object lock = new Object();

    public final String uuid;

    public TokenClaims payload;

    public KeyPair keyPair;

    public byte[] sharedSecret;

    /**
     * volatile, so background tasks see the effect of close() without taking the lock.
     */
    public volatile boolean active = true;

    public final DrasatiaServerInterface service;

    public final CompletableFuture result;

    public String serverPublicKey;

    public Session(String uuid, String serverUrl) {
        this.uuid = uuid;
        this.service = new DrasatiaServerInterface(this, serverUrl);
        this.result = new CompletableFuture();
    }

    public void close() {
        synchronized (this.lock) {
            this.active = false;
            this.service.shutdown();
            CompletableFuture future = this.result;
            if (future != null && !future.isDone()) {
                this.result.cancel(true);
            }
            this.sharedSecret = null;
            this.payload = null;
            this.keyPair = null;
            this.serverPublicKey = null;
        }
    }
}
