// Stand-in for AndroidX ViewModelProvider.Factory (obfuscated name and members as the app's code uses them).
package androidx.lifecycle;

import app.extras.CopiedExtras;

/** Creates view models. */
public interface T_2 {

    /** Creates a model of the class; factories that need no extras override this. */
    default <T extends P_2> T c(Class<T> modelClass) {
        throw new UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires `CreationExtras` to be passed into `create` method.");
    }

    /** Creates a model of the class with creation extras; by default the extras are not needed. */
    default <T extends P_2> T o(Class<T> modelClass, g0.b_2 extras) {
        return c(modelClass);
    }

    /** The same with the app's own copy of the extras (its initializer factory overrides this). */
    default P_2 o(Class modelClass, CopiedExtras extras) {
        return c(modelClass);
    }
}
