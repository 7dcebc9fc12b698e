// Stand-in for the maker's cloud SDK SystemProperties (one in-memory property table).
package miui.cloud.os;

import java.util.HashMap;
import java.util.Map;

/**
 * The system properties of this stand-in device, kept in one in-memory table that starts empty,
 * so every read answers its default (a plain phone). Tests set values through {@link #set}.
 */
public final class SystemProperties {
    private static final Map<String, String> TABLE = new HashMap<>();

    private SystemProperties() {
    }

    /** Sets a property for this process; a null value removes it. */
    public static synchronized void set(String key, String value) {
        if (value == null) {
            TABLE.remove(key);
        } else {
            TABLE.put(key, value);
        }
    }

    /** Empties the table again. */
    public static synchronized void clear() {
        TABLE.clear();
    }

    public static synchronized String get(String key) {
        return get(key, "");
    }

    public static synchronized String get(String key, String def) {
        String value = TABLE.get(key);
        return value == null ? def : value;
    }

    public static synchronized int getInt(String key, int def) {
        String value = TABLE.get(key);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** "1", "y", "yes", "on" and "true" are true; "0", "n", "no", "off" and "false" are false. */
    public static synchronized boolean getBoolean(String key, boolean def) {
        String value = TABLE.get(key);
        if (value == null) {
            return def;
        }
        switch (value.trim().toLowerCase()) {
            case "1": case "y": case "yes": case "on": case "true":
                return true;
            case "0": case "n": case "no": case "off": case "false":
                return false;
            default:
                return def;
        }
    }
}
