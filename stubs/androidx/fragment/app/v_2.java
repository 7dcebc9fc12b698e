// Stand-in for AndroidX FragmentActivity (the obfuscated name the app's activities extend and fragments return).
package androidx.fragment.app;

/** The fragment host activity under its obfuscated name; see {@link FragmentActivity}. */
public class v_2 extends FragmentActivity {

    public v_2() {
    }
}
