// Stand-in for Kotlin stdlib MapsKt (obfuscated members as the app's code calls them).
package C4;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Kotlin's Map.toMap(): a read-only copy that keeps the order. */
public final class t_2 {
    private t_2() {
    }

    public static Map D(Map map) {
        switch (map.size()) {
            case 0:
                return r_2.a;
            case 1: {
                Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
                return Collections.singletonMap(entry.getKey(), entry.getValue());
            }
            default:
                return new LinkedHashMap(map);
        }
    }
}
