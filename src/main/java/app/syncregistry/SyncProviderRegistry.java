package app.syncregistry;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The sync-info providers by sync authority (miui.cloud.sync.SyncInfoProvider); SyncDataInfo
 * reads the counts through them. Empty until a provider registers.
 */
public final class SyncProviderRegistry {
    public static final ConcurrentHashMap<String, Object> providers = new ConcurrentHashMap<>();

    private SyncProviderRegistry() {
    }

    public static void register(String authority, Object provider) {
        providers.put(authority, provider);
    }
}
