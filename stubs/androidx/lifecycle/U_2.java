// Stand-in for AndroidX ViewModelStore (obfuscated name and members as the app's code uses them).
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Keeps the view models of one owner by key; clearing the store clears every model. */
public class U_2 {
    /** The models by key. */
    public final LinkedHashMap<String, P_2> a = new LinkedHashMap<>();

    /** Clears every model and empties the store. */
    public final void a() {
        ArrayList<P_2> models = new ArrayList<>(a.values());
        a.clear();
        for (P_2 model : models) {
            model.b();
        }
    }
}
