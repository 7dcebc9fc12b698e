package mainhost;

import app.credential.SyncManager;

/**
 * Shared state of the main screen: the header counter (a kind-3 SyncManager: the security count,
 * the "sync_record_changed" receiver and the loaders of the card counts). The main activity binds
 * it while shown.
 */
public final class Registries {
    public static final SyncManager ConfigHolder = new SyncManager(3);

    private Registries() {
    }
}
