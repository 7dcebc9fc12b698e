// Stand-in for the maker's SDK value host (owns a registry of values by key).
package channel;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds values by key in its registry.
 */
public class ChannelHost {
    public final Registry registry = new Registry();

    /** Values by key. */
    public static final class Registry {
        private final Map<ChannelInnerListenerAidl, ChannelEntry> entries = new HashMap<>();

        /** The entry of the key, or null. */
        public synchronized ChannelEntry findEntry(ChannelInnerListenerAidl key) {
            return entries.get(key);
        }

        /** The value the entry holds for the key. */
        public Object resolveValue(ChannelInnerListenerAidl key, ChannelEntry entry) {
            return entry == null ? null : entry.value;
        }
    }
}
