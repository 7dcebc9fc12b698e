// Stand-in for AndroidX FragmentFactory (obfuscated name as the app's code extends it).
package androidx.fragment.app;

/** Makes fragment instances from their class names through the public no-argument constructor. */
public class y_2 {

    public y_2() {
    }

    /** A new instance of the named fragment class. */
    public s_2 instantiate(ClassLoader classLoader, String className) {
        try {
            Class<?> cls = Class.forName(className, false, classLoader);
            return (s_2) cls.getConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className + ": make sure class name exists, is public, and has an empty constructor that is public", e);
        }
    }
}
