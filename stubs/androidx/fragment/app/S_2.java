// Stand-in for AndroidX FragmentManagerViewModel (obfuscated name and members as the app's code calls them).
package androidx.fragment.app;

import java.util.LinkedHashMap;

/** Keeps the fragments that are retained over configuration changes, by id. */
public final class S_2 {
    private final LinkedHashMap<String, Fragment> retained = new LinkedHashMap<>();

    /** Keeps a fragment. */
    void addRetainedFragment(Fragment fragment) {
        retained.put(fragment.e, fragment);
    }

    /** Stops keeping a fragment. */
    public void e(Fragment fragment) {
        retained.remove(fragment.e);
    }
}
