// Stand-in for AndroidX Fragment (the obfuscated name the app's fragments extend and lookups return).
package androidx.fragment.app;

/**
 * The fragment class itself under its obfuscated name: everything lives in {@link Fragment}, and
 * every fragment instance is an s_2, so the manager's lookups return this type.
 */
public class s_2 extends Fragment {

    public s_2() {
    }
}
