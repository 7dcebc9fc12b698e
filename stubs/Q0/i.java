// Stand-in for Jackson ClassUtil (obfuscated members as the app's code calls them).
package Q0;

import com.fasterxml.jackson.databind.util.ClassUtil;

import java.lang.annotation.Annotation;

/** Class helpers that hand on to Jackson's ClassUtil. */
public final class i {
    /** An empty annotation array. */
    public static final Annotation[] a = new Annotation[0];

    private i() {
    }

    /** The primitive type of a primitive or wrapper class, else null. */
    public static Class t(Class clazz) {
        return ClassUtil.primitiveType(clazz);
    }

    /** The quoted class name of an object, or "[null]". */
    public static String f(Object value) {
        return ClassUtil.classNameOf(value);
    }
}
