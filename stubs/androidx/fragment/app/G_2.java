// Stand-in for the AndroidX FragmentManager's menu provider (obfuscated name and members).
package androidx.fragment.app;

/** The menu provider a manager puts on its host's menu; preparing the menu reaches the manager. */
public final class G_2 {
    /** The manager. */
    public final FragmentManager a;

    public G_2(FragmentManager manager) {
        this.a = manager;
    }
}
