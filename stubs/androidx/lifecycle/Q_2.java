// Stand-in for AndroidX ViewModelProvider.NewInstanceFactory (obfuscated name and members).
package androidx.lifecycle;

/** Creates a view model through its public no-argument constructor. */
public class Q_2 implements T_2 {
    /** Key of the model's key in the creation extras. */
    public static final Object b = new Object() {
        @Override
        public String toString() {
            return "ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY";
        }
    };
    /** The shared instance, made on first use by the callers. */
    public static Q_2 c;

    @Override
    public <T extends P_2> T c(Class<T> modelClass) {
        try {
            return modelClass.getDeclaredConstructor().newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (InstantiationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
