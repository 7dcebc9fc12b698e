// Stand-in for a renamed library helper (a reflection helper the shrinker merged into HttpUtil).
package l1;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper for runtimes with records: a record's component names, accessors and canonical constructor.
 */
public class DefaultTransport extends app.config.HttpUtil {
    @Override
    public void setPivot(layout.LayoutNode node, float x, float y) {
    }

    @Override
    public String[] findFieldNames(Class clazz) {
        java.lang.reflect.RecordComponent[] parts = clazz.getRecordComponents();
        if (parts == null) {
            return new String[0];
        }
        String[] names = new String[parts.length];
        for (int i = 0; i < parts.length; i++) {
            names[i] = parts[i].getName();
        }
        return names;
    }

    @Override
    public boolean isCompatible(Class clazz) {
        return clazz.isRecord();
    }

    @Override
    public Method findFieldMethod(Class clazz, Field field) {
        try {
            return clazz.getMethod(field.getName());
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Constructor findConstructor(Class clazz) {
        java.lang.reflect.RecordComponent[] parts = clazz.getRecordComponents();
        Class<?>[] types = new Class<?>[parts == null ? 0 : parts.length];
        for (int i = 0; i < types.length; i++) {
            types[i] = parts[i].getType();
        }
        try {
            return clazz.getDeclaredConstructor(types);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(e);
        }
    }
}
