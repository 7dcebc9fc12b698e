// Stand-in for Kotlin stdlib ClassReference, renamed by the clean-up.
package runtime;

import reflect.TypeDescriptor;

/** A class reference backed by a Java class. */
public final class ClassHolder implements TypeDescriptor {
    private final Class javaClass;

    public ClassHolder(Class javaClass) {
        this.javaClass = javaClass;
    }

    public Class getJavaClass() {
        return javaClass;
    }
}
