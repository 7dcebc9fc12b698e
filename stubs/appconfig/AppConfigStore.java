// Stand-in for the maker's analytics SDK app-config store.
package appconfig;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The app configs known in this process, by app id; empty, as no server is reached.
 */
public class AppConfigStore {
    public static final AppConfigStore instance = new AppConfigStore();

    private final ConcurrentHashMap<String, AppConfig> configs = new ConcurrentHashMap<>();

    public AppConfig getConfig(String appId) {
        return appId == null ? null : configs.get(appId);
    }
}
