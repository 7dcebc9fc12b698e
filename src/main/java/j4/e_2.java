package j4;

import org.json.JSONObject;

/**
 * The analytics cloud config of one app: its app id and the config data (e), whose "events" list
 * holds the per-event settings.
 */
public final class e_2 {
    public final String appId;
    public final JSONObject e;

    public e_2(String appId, JSONObject data) {
        this.appId = appId;
        this.e = data;
    }
}
