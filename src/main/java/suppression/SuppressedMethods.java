/*
 * Finds, once at class load, the public Throwable method named addSuppressed that takes exactly
 * one Throwable parameter and publishes it as addSuppressedMethod. A second scan locates the first
 * getSuppressed method.
 */
package suppression;

import util.Checks;

import java.lang.reflect.Method;

public abstract class SuppressedMethods {
    public static final Method addSuppressedMethod;

    static {
        Method add = null;
        Method get = null;
        Method[] methods = Throwable.class.getMethods();
        Checks.checkNotNull(methods);

        for (int i = 0; i < methods.length; ++i) {
            Method method = methods[i];
            if (Checks.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Checks.checkExpressionNotNull(parameterTypes, "getParameterTypes(...)");
                // Methods with any parameter count other than one are not compared against
                // Throwable.
                Class<?> paramType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Checks.areEqual(paramType, Throwable.class)) {
                    add = method;
                    break;
                }
            }
        }

        // Stays null when no method matches.
        addSuppressedMethod = add;

        // getSuppressed is looked up as well; the result is not kept
        for (int i = 0; i < methods.length; ++i) {
            Method getMethod = methods[i];
            if (Checks.areEqual(getMethod.getName(), "getSuppressed")) {
                get = getMethod;
                break;
            }
        }

    }
}
