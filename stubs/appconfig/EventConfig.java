// Stand-in for the maker's analytics SDK per-app event config.
package appconfig;

import org.json.JSONObject;

/**
 * The event config of one app: the server's data, its hash and when it expires.
 */
public class EventConfig {
    public String appId;
    public long timestamp;
    public JSONObject cloudData;
    public String dataHash;
}
