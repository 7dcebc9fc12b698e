// Stand-in for the maker's analytics SDK event cache (events kept until the system service takes them).
package cache;

import java.util.ArrayList;

import paging.CachedEventPage;

/**
 * The events stored for later delivery. Nothing is stored here, so every query is empty.
 */
public class ImpCacheManager {
    /** The next page of stored events of an app; null, as the cache is empty. */
    public CachedEventPage queryEvents(String appId) {
        return null;
    }

    /** Deletes stored events by id; returns how many were deleted (none). */
    public int deleteEvents(ArrayList<Long> eventIds) {
        return 0;
    }
}
