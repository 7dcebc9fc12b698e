// Stand-in for a reflection helper of the UI library (ReflectUtil-like), renamed by the clean-up.
package reflect;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/** Reads private fields by name. */
public final class ReflectUtils {
    private ReflectUtils() {
    }

    /** The value of the field name declared by clazz on target. */
    public static Object getField(Object target, String name, Class clazz)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException e) {
            throw new NoSuchMethodException(e.getMessage());
        }
    }
}
