/*
 * Looks up a platform FeatureParser class once, when this class loads, and exposes its boolean
 * getter; if the class or any of the three probed methods is absent, booleanGetter is null.
 */
package app.feature;

import java.lang.reflect.Method;

public abstract class FeatureParserReflection {
    public static final Method booleanGetter;

    static {
        Method method;
        try {
            Class<?> featureParser = Class.forName("miui.util.FeatureParser");
            featureParser.getMethod("getString", String.class);
            method = featureParser.getMethod("getBoolean", String.class);
            featureParser.getMethod("getInteger", String.class);
        } catch (Throwable e) {
            method = null;
        }
        booleanGetter = method;
    }
}
