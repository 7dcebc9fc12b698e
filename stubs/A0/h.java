// Stand-in for Jackson JavaType (obfuscated members as the app's code calls them).
package A0;

import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/** A resolved type; a is its raw class. */
public class h {
    public final Class a;

    public h(Class rawClass) {
        this.a = rawClass;
    }

    /** Whether this is a container type: an array, a Collection or a Map. */
    public boolean t() {
        return a.isArray() || Collection.class.isAssignableFrom(a) || Map.class.isAssignableFrom(a);
    }

    /** Whether this is a reference type: an AtomicReference or an Optional. */
    public boolean d() {
        return AtomicReference.class.isAssignableFrom(a) || Optional.class == a;
    }

    /** Whether the raw class is exactly the given class. */
    public boolean v(Class clazz) {
        return a == clazz;
    }
}
