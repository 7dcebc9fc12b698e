// Stand-in for Jackson CaseInsensitiveMap (obfuscated members as the app's code calls them).
package E0;

import java.util.HashMap;
import java.util.Locale;

/** A map whose String keys are compared without regard to case. */
public class u_2 extends HashMap<Object, Object> {
    public u_2(int kind) {
        super();
    }

    @Override
    public Object put(Object key, Object value) {
        return super.put(fold(key), value);
    }

    @Override
    public Object get(Object key) {
        return super.get(fold(key));
    }

    @Override
    public boolean containsKey(Object key) {
        return super.containsKey(fold(key));
    }

    private static Object fold(Object key) {
        return key instanceof String ? ((String) key).toLowerCase(Locale.ROOT) : key;
    }
}
