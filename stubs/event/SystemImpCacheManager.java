// Stand-in for the maker's analytics SDK system event cache.
package event;

import cache.ImpCacheManager;

/**
 * The process's event cache for the system analytics service. It has no worker thread, so its
 * handler is null and nothing is drained.
 */
public class SystemImpCacheManager extends ImpCacheManager {
    private static final SystemImpCacheManager INSTANCE = new SystemImpCacheManager();

    /** Handler of the cache's worker thread; none here. */
    public final Object handler = null;

    public static SystemImpCacheManager getInstance() {
        return INSTANCE;
    }
}
