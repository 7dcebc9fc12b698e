// Stand-in for the maker's analytics SDK uploader config.
package tracking;

import org.json.JSONObject;

/**
 * The uploader config the server sent; empty, as no server is reached.
 */
public final class ConfigStore {
    public static JSONObject config = new JSONObject();

    private ConfigStore() {
    }
}
