package app.host;

import app.credential.SyncManager;

/**
 * The main screen's header counter under the name the passkey delete code uses; the same object
 * as mainhost.Registries.ConfigHolder.
 */
public final class ConfigContainer {
    public static final SyncManager ConfigHolder = mainhost.Registries.ConfigHolder;

    private ConfigContainer() {
    }
}
