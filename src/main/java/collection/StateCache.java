package collection;

import java.util.HashMap;

/**
 * Values a view model keeps by key across configuration changes.
 */
public final class StateCache {
    private final HashMap<String, Object> values = new HashMap<>();

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
