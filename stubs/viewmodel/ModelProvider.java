// Stand-in for AndroidX ViewModelProvider (invented name viewmodel.ModelProvider).
package viewmodel;

import androidx.lifecycle.P_2;
import androidx.lifecycle.V_2;

/**
 * Hands out the view model of a class for an owner, creating it (no-argument constructor) on
 * first use and keeping it in the owner's store when the owner has one.
 */
public class ModelProvider {
    private final Object owner;

    public ModelProvider(Object owner) {
        this.owner = owner;
    }

    public P_2 get(Class modelClass) {
        String key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClass.getCanonicalName();
        if (owner instanceof V_2) {
            java.util.Map<String, P_2> store = ((V_2) owner).N().a;
            P_2 existing = store.get(key);
            if (modelClass.isInstance(existing)) {
                return existing;
            }
            P_2 created = create(modelClass);
            store.put(key, created);
            return created;
        }
        return create(modelClass);
    }

    private static P_2 create(Class modelClass) {
        try {
            return (P_2) modelClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot create an instance of " + modelClass, e);
        }
    }
}
