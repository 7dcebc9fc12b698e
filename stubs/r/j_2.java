// Stand-in for AndroidX SimpleArrayMap (obfuscated as r.j_2).
package r;

import java.util.HashMap;

/** A key-value map. */
public class j_2 extends HashMap<Object, Object> {
    public j_2() {
    }
}
