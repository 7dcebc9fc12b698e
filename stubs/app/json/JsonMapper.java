// Stand-in for Gson (fromJson as the app's code calls it), renamed by the clean-up; hands on to com.google.gson.Gson.
package app.json;

import com.google.gson.Gson;

/** Reads JSON text into objects with Gson's defaults, as r1.m_2 writes them. */
public final class JsonMapper {
    private final Gson gson = new Gson();

    /** Reads json as an instance of type; null text gives null. */
    public Object fromJson(Class type, String json) {
        return gson.fromJson(json, type);
    }
}
