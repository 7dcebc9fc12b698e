// Stand-in for the AndroidX initializer that makes the saved state handles view model (obfuscated name).
package androidx.lifecycle;

import java.util.LinkedHashMap;

/** The initializer of the model that keeps saved state handles by key. */
public final class J_2 {
    /** The single instance. */
    public static final J_2 a = new J_2();

    /** Makes a new handles model; the extras are not needed. */
    public Object c(Object extras) {
        return new Handles();
    }

    /** The model that keeps saved state handles by key. */
    public static final class Handles extends P_2 {
        public final LinkedHashMap<String, Object> handles = new LinkedHashMap<>();
    }
}
