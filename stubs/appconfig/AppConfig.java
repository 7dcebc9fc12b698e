// Stand-in for the maker's analytics SDK app config (versioned JSON content).
package appconfig;

import org.json.JSONObject;

/**
 * One app's config as the server sent it; its "version" tells whether a newer one exists.
 */
public class AppConfig {
    public JSONObject content;
}
