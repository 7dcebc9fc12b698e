package lookup;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds values by key for resolvers (app.drasatia.CallbackBridge resolves through it).
 */
public class ValueHost {
    /** The host's values. */
    public static final class Registry {
        private final ConcurrentHashMap<ValueKey, Object> values = new ConcurrentHashMap<>();

        public void put(ValueKey key, Object value) {
            values.put(key, value);
        }

        /** The value under key, or null. */
        public Object find(ValueKey key) {
            return key == null ? null : values.get(key);
        }
    }

    public final Registry registry = new Registry();
}
