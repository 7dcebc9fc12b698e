// Stand-in for the maker's analytics SDK cached event (a stored event waiting for the system service).
package cache;

/**
 * One stored event: its row id, name and data.
 */
public class CachedEvent {
    public long id;
    public String eventName;
    public String eventData;
}
