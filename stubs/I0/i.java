// Stand-in for Jackson AnnotatedMethod (obfuscated members as the app's code calls them).
package I0;

import java.lang.reflect.Method;

/** A method of a bean class; d is the method. */
public class i {
    public final Method d;

    public i(Method method) {
        this.d = method;
    }
}
