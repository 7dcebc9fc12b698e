// Stand-in for AndroidX SafeIterableMap's iterator (invented name collection.MapIterator).
package collection;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;

/** Iterates the entries of an {@link IterableMap} as they were when the iterator was made. */
public class MapIterator implements Iterator<Object> {
    private final Map.Entry<Object, Object>[] entries;
    private int index;

    public MapIterator(IterableMap map) {
        this.entries = map.snapshot();
    }

    @Override
    public boolean hasNext() {
        return index < entries.length;
    }

    /** The next entry, as a {@link Map.Entry}. */
    @Override
    public Object next() {
        Map.Entry<Object, Object> entry = entries[index++];
        return new AbstractMap.SimpleImmutableEntry<>(entry.getKey(), entry.getValue());
    }
}
