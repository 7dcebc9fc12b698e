// Stand-in for the maker's analytics SDK event record (one event waiting to be stored).
package event;

import org.json.JSONObject;

/**
 * One analytics event: its name, where and through which channel it happened, when, its payload
 * and its upload priority level.
 */
public class EventRecord {
    public String eventName;
    public String placement;
    public String channel;
    public long timestamp;
    public JSONObject payload;
    public int level;
}
