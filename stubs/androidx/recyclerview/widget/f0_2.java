// Stand-in for AndroidX RecyclerView.State (obfuscated name and members as the app's code calls them).
package androidx.recyclerview.widget;

/** What a list is showing now: here, the number of items. */
public class f0_2 {
    int itemCount;

    f0_2() {
    }

    /** The number of items. */
    public final int b() {
        return itemCount;
    }
}
