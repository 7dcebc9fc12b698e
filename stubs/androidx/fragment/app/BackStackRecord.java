// Stand-in for AndroidX BackStackRecord (the real name, as some of the app's code makes transactions).
package androidx.fragment.app;

/** A fragment transaction under its usual name; see {@link a}. */
public class BackStackRecord extends a {

    public BackStackRecord(FragmentManager manager) {
        super(manager);
    }
}
