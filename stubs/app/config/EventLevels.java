// Stand-in for the maker's analytics SDK event priority levels (from its cloud config).
package app.config;

/**
 * Upload priority of an event. No cloud config is loaded here, so each event gets the default it
 * is asked with.
 */
public class EventLevels {
    public static final EventLevels instance = new EventLevels();

    public int resolve(String eventName, int defaultLevel, String placement, String key) {
        return defaultLevel;
    }
}
