// Stand-in for a renamed library helper (a reflection helper the shrinker merged into HttpUtil).
package l1;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper for runtimes without records: no class is a record.
 */
public class LegacyTransport extends app.config.HttpUtil {
    @Override
    public void setPivot(layout.LayoutNode node, float x, float y) {
    }

    @Override
    public String[] findFieldNames(Class clazz) {
        throw new UnsupportedOperationException("Records are not supported");
    }

    @Override
    public boolean isCompatible(Class clazz) {
        return false;
    }

    @Override
    public Method findFieldMethod(Class clazz, Field field) {
        throw new UnsupportedOperationException("Records are not supported");
    }

    @Override
    public Constructor findConstructor(Class clazz) {
        throw new UnsupportedOperationException("Records are not supported");
    }
}
