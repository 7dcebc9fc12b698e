package feature;

import java.util.Map;

import org.json.JSONObject;

/**
 * The analytics common parameters as a JSON object text; an empty or missing map gives "".
 */
public final class FeatureJsonParser {

    private FeatureJsonParser() {
    }

    public static String parse(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        return new JSONObject(params).toString();
    }
}
