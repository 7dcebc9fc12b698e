// Stand-in for AndroidX FragmentManagerImpl (obfuscated name as the app's code uses it).
package androidx.fragment.app;

/** The concrete fragment manager every host and fragment makes. */
public class Q_2 extends FragmentManager {

    public Q_2() {
    }
}
