// Stand-in for AndroidX FragmentOnAttachListener (obfuscated name and member as the app implements it).
package androidx.fragment.app;

/** Told of every fragment that attaches to a manager. */
public interface T_2 {
    void a(Fragment fragment);
}
