// Stand-in for the maker's analytics SDK upload intervals.
package app.config;

import java.util.Collections;
import java.util.List;

/**
 * Upload interval per priority, in milliseconds. No server config is loaded, so the list is empty
 * and callers use their default.
 */
public final class UploadConfig {
    private UploadConfig() {
    }

    public static List<Integer> getIntervals() {
        return Collections.emptyList();
    }
}
