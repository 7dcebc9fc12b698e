// Stand-in for AndroidX CreationExtras (obfuscated package and name as the app's code uses them).
package g0;

import java.util.LinkedHashMap;

/** Extra values handed to a view model factory, by key. */
public abstract class b_2 {
    /** The values by key. */
    public final LinkedHashMap<Object, Object> a_2 = new LinkedHashMap<>();

    /** The value under a key, or null. */
    public Object a(Object key) {
        return a_2.get(key);
    }
}
