// Stand-in for the maker's UI library: system properties.
package miuix.core.util;

/**
 * Reads system properties through android.os.SystemProperties.
 */
public final class SystemProperties {
    private SystemProperties() {
    }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, def);
            return v == null ? def : (String) v;
        } catch (ReflectiveOperationException e) {
            return def;
        }
    }
}
