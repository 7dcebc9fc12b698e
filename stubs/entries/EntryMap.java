// Stand-in for a serialization builder's entry map (ordered name-to-entry map), renamed by the clean-up.
package entries;

import java.util.Map;

/** The named entries of a builder, in insertion order. */
public final class EntryMap {
    public final Map map;

    public EntryMap(Map map) {
        this.map = map;
    }
}
