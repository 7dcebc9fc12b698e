// Stand-in for Jackson AnnotatedMember (obfuscated members as the app's code calls them).
package I0;

import java.lang.reflect.Method;

/** A bean member read by reflection, here a no-argument method. */
public class h {
    public final Method d_member;

    public h(Method method) {
        this.d_member = method;
    }

    /** The member's name. */
    public String d() {
        return d_member.getName();
    }

    /** Reads the member's value from the bean. */
    public Object k(Object bean) {
        try {
            return d_member.invoke(bean);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Failed to getValue() with method " + d() + ": " + e.getMessage(), e);
        }
    }
}
