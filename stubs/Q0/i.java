// Stand-in for Jackson ClassUtil (obfuscated members as the app's code calls them).
package Q0;

import java.lang.annotation.Annotation;

/** Class helpers. */
public final class i {
    /** An empty annotation array. */
    public static final Annotation[] a = new Annotation[0];

    private i() {
    }

    /** The primitive type of a primitive or wrapper class, else null. */
    public static Class t(Class clazz) {
        if (clazz.isPrimitive()) {
            return clazz;
        }
        if (clazz == Integer.class) {
            return Integer.TYPE;
        }
        if (clazz == Long.class) {
            return Long.TYPE;
        }
        if (clazz == Boolean.class) {
            return Boolean.TYPE;
        }
        if (clazz == Double.class) {
            return Double.TYPE;
        }
        if (clazz == Float.class) {
            return Float.TYPE;
        }
        if (clazz == Byte.class) {
            return Byte.TYPE;
        }
        if (clazz == Short.class) {
            return Short.TYPE;
        }
        if (clazz == Character.class) {
            return Character.TYPE;
        }
        return null;
    }

    /** The quoted class name of an object, or "[null]". */
    public static String f(Object value) {
        return value == null ? "[null]" : "`" + value.getClass().getName() + "`";
    }
}
