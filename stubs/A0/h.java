// Stand-in for Jackson JavaType (obfuscated members as the app's code calls them).
package A0;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

/** A resolved type; a is its raw class. The questions go to Jackson's own JavaType. */
public class h {
    public final Class a;
    private final JavaType type;

    public h(Class rawClass) {
        this.a = rawClass;
        this.type = TypeFactory.defaultInstance().constructType(rawClass);
    }

    /** Whether this is a container type (collection, map or array). */
    public boolean t() {
        return type.isContainerType();
    }

    /** Whether this is a reference type (such as AtomicReference). */
    public boolean d() {
        return type.isReferenceType();
    }

    /** Whether the raw class is exactly the given class. */
    public boolean v(Class clazz) {
        return a == clazz;
    }
}
