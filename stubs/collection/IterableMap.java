// Stand-in for AndroidX SafeIterableMap (invented name collection.IterableMap).
package collection;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** An insertion-ordered map that may be changed while it is iterated. */
public class IterableMap {
    final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>();
    /** Live iterators (the map keeps them weakly, as the library does). */
    public final WeakHashMap<MapIterator, Boolean> iterators = new WeakHashMap<>();

    /** Stores the value unless the key is present; returns the existing value or null. */
    public Object putIfAbsent(Object key, Object value) {
        Object existing = entries.get(key);
        if (existing != null) {
            return existing;
        }
        entries.put(key, value);
        return null;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public Object remove(Object key) {
        return entries.remove(key);
    }

    public int size() {
        return entries.size();
    }

    Map.Entry<Object, Object>[] snapshot() {
        @SuppressWarnings("unchecked")
        Map.Entry<Object, Object>[] array = entries.entrySet().toArray(new Map.Entry[0]);
        return array;
    }
}
