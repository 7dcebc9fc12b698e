package app.datasync;

import app.credential.SyncManager;

/**
 * The main screen's header counter (passwords, passkeys, Wi-Fi and security counts) under the
 * name this code uses; the same object as mainhost.Registries.ConfigHolder.
 */
public final class SyncProvider {
    public static final SyncManager syncManager = mainhost.Registries.ConfigHolder;

    private SyncProvider() {
    }
}
