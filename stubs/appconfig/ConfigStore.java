// Stand-in for the maker's analytics SDK event-config store.
package appconfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The event configs known in this process, by app id; empty, as no config server is reached.
 */
public class ConfigStore {
    public static final ConfigStore instance = new ConfigStore();

    private final ConcurrentHashMap<String, EventConfig> configs = new ConcurrentHashMap<>();

    public EventConfig getConfig(String appId) {
        return appId == null ? null : configs.get(appId);
    }
}
